/*
 * Fragment whose context and activity launches go through BridgeComponents instead of a host
 * activity. All four start methods become startActivityForResult calls on the bridge's fragment
 * hooks. The two startActivity overloads pass Activity.RESULT_OK, which is -1, as the request
 * code. The others forward their own code and options.
 */
package in.dortarix.hypergpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import in.dortarix.hyper.core.BridgeComponents;

class GPayFragment extends Fragment {
    @NonNull
    private final BridgeComponents bridgeComponents;

    /**
     * Requires a non-null BridgeComponents; there is no no-argument constructor.
     */
    public GPayFragment(@NonNull BridgeComponents bridgeComponents) {
        this.bridgeComponents = bridgeComponents;
    }

    @Override
    public Context getContext() {
        // Returns the bridge's context, not the one from any attachment to a host.
        return bridgeComponents.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        bridgeComponents.getFragmentHooks().startActivityForResult(
                intent,
                Activity.RESULT_OK,
                null
        );
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        bridgeComponents.getFragmentHooks().startActivityForResult(
                intent,
                requestCode,
                options
        );
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        bridgeComponents.getFragmentHooks().startActivityForResult(
                intent,
                Activity.RESULT_OK,
                options
        );
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        bridgeComponents.getFragmentHooks().startActivityForResult(
                intent,
                requestCode,
                null
        );
    }
}
