package workflow;

/**
 * The state a workflow host keeps for its interactive requests.
 */
public interface WorkflowState {
}
