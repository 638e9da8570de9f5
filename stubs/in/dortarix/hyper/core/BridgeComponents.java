// Stand-in for the partner payment SDK's BridgeComponents (the SDK is not served): the host's
// activity, context and services that a bridge uses.
package in.dortarix.hyper.core;

import android.app.Activity;
import android.content.Context;

public class BridgeComponents {
    private final Context context;
    private final Activity activity;
    private final TrackerInterface trackerInterface;
    private final CallbackInvoker callbackInvoker;
    private final ReceiverInterface receiverInterface;
    private final FragmentHooks fragmentHooks;

    public BridgeComponents(Context context, Activity activity, TrackerInterface trackerInterface,
                            CallbackInvoker callbackInvoker, ReceiverInterface receiverInterface,
                            FragmentHooks fragmentHooks) {
        this.context = context;
        this.activity = activity;
        this.trackerInterface = trackerInterface;
        this.callbackInvoker = callbackInvoker;
        this.receiverInterface = receiverInterface;
        this.fragmentHooks = fragmentHooks;
    }

    public Context getContext() {
        return context;
    }

    /** The host activity, or null when the bridge runs without one. */
    public Activity getActivity() {
        return activity;
    }

    public TrackerInterface getTrackerInterface() {
        return trackerInterface;
    }

    public CallbackInvoker getCallbackInvoker() {
        return callbackInvoker;
    }

    public ReceiverInterface getReceiverInterface() {
        return receiverInterface;
    }

    public FragmentHooks getFragmentHooks() {
        return fragmentHooks;
    }
}
