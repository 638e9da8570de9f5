package workflow;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A headless fragment, added under {@link #WORKFLOW_FRAGMENT_TAG}, that keeps the record store
 * across configuration changes.
 */
public abstract class WorkflowFragment extends Fragment {
    public static final String WORKFLOW_FRAGMENT_TAG = "workflow.WorkflowFragment";

    private final WorkflowRecordStore recordStore = new WorkflowRecordStore(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public WorkflowRecordStore getRecordStore() {
        return recordStore;
    }
}
