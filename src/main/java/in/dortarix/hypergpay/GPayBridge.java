/*
 * Lets webview JavaScript check GPay readiness and start an in-app GPay payment. gpay_isReadyToPay
 * gives GPayUtils.isReady a Handler.Callback. When a message whose what equals GPAY_MSG_CONSTANT
 * arrives, that callback copies the bundle's flags into JSON and invokes the success or error
 * callback, whose names JavaScript passed in. gpay_startInAppPayment hands its payload to
 * GPayUtils.pay and reports back only when that call throws. Exceptions on both paths are logged
 * through the tracker under GPAY_UTILS and send the exception text to the error callback.
 */
package in.dortarix.hypergpay;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import in.dortarix.hyper.bridge.HyperBridge;
import in.dortarix.hyper.core.BridgeComponents;
import in.dortarix.hyper.core.TrackerInterface;

import org.json.JSONObject;

public class GPayBridge extends HyperBridge {
    private static final String LOG_TAG = "GPayBridge";

    public GPayBridge(BridgeComponents bridgeComponents) {
        super(bridgeComponents);
    }

    @JavascriptInterface
    public void gpay_isReadyToPay(final String merchantId, final String isReadyToPayCallback, final String isReadyToPayErrorCallback) {
        final TrackerInterface tracker = bridgeComponents.getTrackerInterface();

        try {
            // Created once outside the lambda, so every message the callback handles writes into
            // this same object.
            final JSONObject resp = new JSONObject();

            final Handler.Callback handlerCallback = msg -> {
                if (msg.what == Constants.GPAY_MSG_CONSTANT) {
                    try {
                        final Bundle data = msg.getData();

                        // Bundle.getBoolean returns false for a missing key, so a bundle without
                        // "error" takes the success path.
                        if (!data.getBoolean("error")) {
                            resp.put("inAppSdk", data.getBoolean("in_app_sdk"));
                            resp.put("upiIntent", data.getBoolean("upi_intent"));
                            resp.put("inAppSupported", data.getBoolean("in_app_supported"));
                            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(isReadyToPayCallback, resp.toString());

                        } else {
                            // The error reply sets both flags false, carries error_msg and has no
                            // inAppSupported key.
                            resp.put("inAppSdk", false);
                            resp.put("upiIntent", false);
                            resp.put("error_msg", data.getString("error_msg"));
                            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(isReadyToPayErrorCallback, resp.toString());
                        }
                    } catch (Exception e) {
                        tracker.trackAndLogException(LOG_TAG, "api_call",
                                "external_sdk", Constants.GPAY_UTILS, "Error while checking GPay isReadyToPay", e);
                        // A failure inside the handler, such as a JSONException from put, sends
                        // the exception's toString text rather than JSON.
                        bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(isReadyToPayErrorCallback, e.toString());
                    }
                }
                // Returning false leaves the message unhandled, so the Handler's own handleMessage
                // still runs afterwards.
                return false;
            };

            // The readiness result reaches JavaScript only through handlerCallback; this method
            // itself returns nothing.
            GPayUtils.isReady(bridgeComponents, merchantId, handlerCallback);

        } catch (Exception e) {
            // This catch covers only failures thrown before or inside isReady, not ones raised
            // later in the handler.
            tracker.trackAndLogException(LOG_TAG, "api_call",
                    "external_sdk", Constants.GPAY_UTILS, "Error while checking GPay isReadyToPay", e);
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(isReadyToPayErrorCallback, e.toString());
        }
    }

    @JavascriptInterface
    public void gpay_startInAppPayment(final String payStartObj, final String callback) {
        final TrackerInterface tracker = bridgeComponents.getTrackerInterface();
        try {
            // The callback is used here only when pay throws; success is not reported from this
            // method.
            GPayUtils.pay(bridgeComponents, payStartObj);

        } catch (Exception e) {
            tracker.trackAndLogException(LOG_TAG, "api_call",
                    "external_sdk", Constants.GPAY_UTILS, "Error while making GPay payment", e);
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, e.toString());
        }
    }
}
