package workflow;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The records queued by a host, waiting for their responses. Callers lock the store while they
 * change it.
 */
public final class WorkflowRecordStore implements WorkflowState {
    public final Object owner;
    public final List<InteractiveRequestRecord> pendingRecords = new ArrayList<>();

    public WorkflowRecordStore(final Object owner) {
        this.owner = owner;
    }
}
