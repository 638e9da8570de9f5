/*
 * Lets workflow code reach a Fragment without keeping it alive, by holding it only through a
 * WeakReference. Queuing a record and reading the workflow state both go through the fragment's
 * manager. They look up a viewless WorkflowSupportFragment under the shared tag, adding one if
 * none exists, and use its record store. queueRecord also stores a reference to the wrapped
 * fragment in the record and appends the record to the store's pending list. A collected fragment
 * makes each method do nothing or return null.
 */
package workflow;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;
import com.amazon.identity.auth.device.interactive.WorkflowSupportFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class WeakFragmentWorkflowHost implements WorkflowHost {
    public final WeakReference<Fragment> fragmentRef;

    public WeakFragmentWorkflowHost(Fragment fragment) {
        if (fragment != null) {
            this.fragmentRef = new WeakReference<>(fragment);
            return;
        }
        // Because null is rejected here, a later null from the reference only means the fragment
        // was collected.
        throw new IllegalArgumentException("fragment must be non-null");
    }

    @Override // workflow.WorkflowHost
    public void queueRecord(InteractiveRequestRecord workflowRecord) {
        WorkflowFragment workflowFragment;
        Fragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        FragmentManager fm = fragment.getFragmentManager();
        try {
            WorkflowFragment taggedFragment = (WorkflowFragment) fm.findFragmentByTag(WorkflowFragment.WORKFLOW_FRAGMENT_TAG);
            if (taggedFragment == null) {
                workflowFragment = new WorkflowSupportFragment();
                // commit schedules the transaction rather than running it, so the new instance is
                // used directly instead of being found again by tag.
                fm.beginTransaction().add(workflowFragment, WorkflowFragment.WORKFLOW_FRAGMENT_TAG).commit();
            } else {
                workflowFragment = taggedFragment;
            }
            if (workflowRecord != null) {
                Bundle bundle = new Bundle();
                // putFragment saves a reference that the manager can resolve later with
                // getFragment; it needs the fragment to belong to fm, and only ClassCastException
                // is caught here.
                fm.putFragment(bundle, "wrappedFragment", fragment);
                workflowRecord.c = bundle;
                WorkflowRecordStore recordStore = workflowFragment.getRecordStore();
                // Appending while holding the store's lock serializes it with other code that
                // synchronizes on the same store.
                synchronized (recordStore) {
                    Objects.toString(recordStore.owner);
                    workflowRecord.getRequestId();
                    recordStore.pendingRecords.add(workflowRecord);
                }
            }
            workflowFragment.getRecordStore();
        } catch (ClassCastException e) {
            // The fragment under the workflow tag is not a workflow fragment; nothing is queued
        }
    }

    @Override // workflow.WorkflowHost
    public WorkflowState getWorkflowState() {
        WorkflowFragment workflowFragment;
        Fragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return null;
        }
        FragmentManager fm = fragment.getFragmentManager();
        try {
            WorkflowFragment taggedFragment = (WorkflowFragment) fm.findFragmentByTag(WorkflowFragment.WORKFLOW_FRAGMENT_TAG);
            if (taggedFragment == null) {
                workflowFragment = new WorkflowSupportFragment();
                fm.beginTransaction().add(workflowFragment, WorkflowFragment.WORKFLOW_FRAGMENT_TAG).commit();
            } else {
                workflowFragment = taggedFragment;
            }
            // The record store itself is the returned state, so callers see the same list that
            // queueRecord appends to.
            return workflowFragment.getRecordStore();
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override // workflow.WorkflowHost
    public Object getFragment() {
        return this.fragmentRef.get();
    }

    @Override // workflow.WorkflowHost
    public Context getContext() {
        // Returns null once the fragment has been collected, like getFragment.
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? null : fragment.getActivity();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeakFragmentWorkflowHost other = (WeakFragmentWorkflowHost) obj;
        if (this.fragmentRef == null) {
            if (other.fragmentRef != null) {
                return false;
            }
        } else if (other.fragmentRef == null) {
            return false;
        } else {
            // Two hosts whose fragments have both been collected compare equal; otherwise the live
            // fragments are compared with equals.
            if (this.fragmentRef.get() == null) {
                if (other.fragmentRef.get() != null) {
                    return false;
                }
            } else if (!this.fragmentRef.get().equals(other.fragmentRef.get())) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Matches equals: 31 plus the referent's hash, or just 31 once the fragment is collected,
        // so the value can change during a host's lifetime.
        int result = 31 + (this.fragmentRef == null ? 0 : this.fragmentRef.get() == null ? 0 : this.fragmentRef.get().hashCode());
        return result;
    }
}
