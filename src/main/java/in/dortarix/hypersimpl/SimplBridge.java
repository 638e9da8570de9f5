/*
 * Exposes the Simpl fingerprint SDK to webview JavaScript. doesSimplExist reports whether the SDK
 * class can be loaded. getSimplFingerPrint initialises the SDK, then sends the generated
 * fingerprint string to a named callback.
 */
package in.dortarix.hypersimpl;

import android.webkit.JavascriptInterface;

import com.lansaro.android.fingerprint.SimplFingerprint;

import in.dortarix.hyper.bridge.HyperBridge;
import in.dortarix.hyper.core.BridgeComponents;

public class SimplBridge extends HyperBridge {
    public SimplBridge(BridgeComponents bridgeComponents) {
        super(bridgeComponents);
    }

    @Override
    public void reset() {

    }

    @JavascriptInterface
    public boolean doesSimplExist() {
        try {
            // Reading the static field forces class loading. If the SDK is absent, a LinkageError
            // is thrown and false is returned.
            int presenceProbe = SimplFingerprint.presenceProbe;
            return true;

        } catch(Exception | LinkageError e) {
            return false;
        }
    }

    @JavascriptInterface
    public void getSimplFingerPrint(String clientId, String cclient, String orderId, String callBack){
        // Initialises with the current context and client ids on every call, before getInstance().
        SimplFingerprint.init(bridgeComponents.getContext(), clientId, cclient);
        SimplFingerprint.getInstance().generateFingerprint((s) -> {
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callBack, s);
        });
    }


}
