package workflow;

import android.content.Context;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

/**
 * The screen an interactive request runs from: it queues the request records and keeps their
 * state across recreation.
 */
public interface WorkflowHost {

    void queueRecord(InteractiveRequestRecord workflowRecord);

    WorkflowState getWorkflowState();

    Object getFragment();

    Context getContext();
}
