// Stand-in for Login with Amazon's WorkflowSupportFragment (the SDK is not served): the headless
// androidx fragment that holds the workflow record store for a host fragment.
package com.amazon.identity.auth.device.interactive;

import workflow.WorkflowFragment;

public class WorkflowSupportFragment extends WorkflowFragment {
    public WorkflowSupportFragment() {
    }
}
