/*
 * Exposes Amazon Pay operations to a web view as JavaScript-interface methods, and reports each
 * outcome by invoking a named callback in that web view. A charge first registers a result
 * receiver and maps the callback to it. It then hands the Amazon Pay SDK an activity context plus
 * success and cancel PendingIntents, both opening CompletionActivity. Linking starts an
 * authorization activity for result, and the SDK check needs both an asset key file and the SDK
 * classes. The link callback name is kept in a field from linkAmazonPay until later
 * duiAmazonLinkStatus calls, and terminate unregisters the receiver.
 */
package in.dortarix.hyperapay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.amazon.apay.hardened.external.model.APayRequestContext;
import com.amazon.identity.auth.device.AuthError;

import in.dortarix.hyper.bridge.HyperBridge;
import in.dortarix.hyper.core.BridgeComponents;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;

public class APayBridge extends HyperBridge {
    private static final String LOG_TAG = APayBridge.class.getSimpleName();
    /**
     * Written by linkAmazonPay and read by duiAmazonLinkStatus; each link call overwrites it, so a
     * status always goes to the latest link request's callback.
     */
    private String amazonLinkCallback = "";

    public APayBridge(BridgeComponents bridgeComponents) {
        super(bridgeComponents);
    }

    /**
     * Any exception during setup unregisters the receiver and answers the callback with an object
     * whose five fields are empty strings, so failures carry the same keys; if building that
     * object fails, only the exception is tracked.
     */
    @JavascriptInterface
    public void amazonPayProcessCharge(String amazonChargeUrl, String sellerID, String callback) {
        try {
            // The receiver is registered before anything else, and the listener entry pairs the
            // result key with this call's callback name.
            bridgeComponents.getReceiverInterface().registerReceiver("amazonpay-result");
            bridgeComponents.getReceiverInterface().addToListenerMap("amazonpay-result-cb", callback);

            Intent taskDoneIntent = new Intent(bridgeComponents.getActivity(), CompletionActivity.class);
            taskDoneIntent.putExtra("action", "COMPLETION");
            Intent cancelledIntent = new Intent(bridgeComponents.getActivity(), CompletionActivity.class);
            cancelledIntent.putExtra("action", "CANCEL");

            int flags = 0;

            // From API 31, PendingIntents must declare their mutability; on older versions no flag
            // is set and the default applies.
            if (Build.VERSION.SDK_INT >= 31) {
                flags = PendingIntent.FLAG_MUTABLE;
            }

            Activity activity = bridgeComponents.getActivity();

            // The receiver was already registered above, so a missing activity must unregister it
            // before answering with an empty JSON object.
            if (activity == null) {
                bridgeComponents.getReceiverInterface().unRegisterReceiver();
                bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, "{}");
                return;
            }

            // Both PendingIntents use the same target but different request codes, and they
            // differ in the "action" extra.
            PendingIntent successfulApayIntent = PendingIntent.getActivity(bridgeComponents.getContext(), 0, taskDoneIntent, flags);
            // PendingIntent matching ignores extras, so with equal request codes the cancel intent
            // would resolve to the success one and lose its CANCEL action.
            PendingIntent cancelledApayIntent = PendingIntent.getActivity(bridgeComponents.getContext(), 1, cancelledIntent, flags);
            CustomTabColorSchemeParams schemeParams = new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(Color.BLACK)
                    .build();

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(schemeParams)
                    .build();

            JSONObject json = new JSONObject();

            json.put("method", "amazonPayProcessCharge");
            json.put("url", amazonChargeUrl);
            json.put("seller_id", sellerID);

            bridgeComponents.getTrackerInterface().trackLifecycle("hypersdk", "info", "third_party_sdk", "amazon_utils", json.toString());

            // The charge is the last step; if it throws, the catch below still unregisters the
            // receiver and reports the empty fields.
            AmazonPayManager.charge(APayRequestContext.create(activity, sellerID, successfulApayIntent, cancelledApayIntent, customTabsIntent), amazonChargeUrl);
        } catch (Exception e) {
            bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "Process Charge Exception", e);
            bridgeComponents.getReceiverInterface().unRegisterReceiver();

            try {
                JSONObject errorJson = new JSONObject();
                errorJson.put("signature", "");
                errorJson.put("status", "");
                errorJson.put("transactionId", "");
                errorJson.put("verificationOperationName", "");
                errorJson.put("verificationParameters", "");
                bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, errorJson.toString());
            } catch (Exception ex) {
                bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "JSON Exception", ex);
            }
        }
    }

    @JavascriptInterface
    public boolean checkAmazonApiKey() {

        try {
            Resources resources = bridgeComponents.getContext().getResources();
            AssetManager assetManager = resources.getAssets();

            String [] files = assetManager.list("");

            // Only the top level of the assets folder is listed, so a key file in a subfolder does
            // not count; an IOException while listing gives false.
            return Arrays.asList(files).contains("api_key.txt");
        } catch (IOException e) {
            bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "Check Api Key Exception", e);
            return false;
        }
    }

    @JavascriptInterface
    public boolean checkAmazonSdk() {
        // Requires API 22 or higher and the key file before the SDK is checked; a missing SDK
        // class is thrown as an Error, which this catch also handles.
        if (Build.VERSION.SDK_INT >= 22 && checkAmazonApiKey()) {
            try {
                // Referencing a class of the Amazon SDK checks that the SDK is present
                String frankensteinKey = AuthError.class.getName();
                return true;
            } catch (Exception | LinkageError ex) {
                return false;
            }
        }

        return false;
    }

    @JavascriptInterface
    public void checkAmazonSdk(String callback) {
        // The boolean is sent as the plain text true or false, not as a JSON object.
        bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, String.valueOf(checkAmazonSdk()));
    }

    @JavascriptInterface
    public void duiAmazonLinkStatus(String status) {
        bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(amazonLinkCallback, status);
    }

    @JavascriptInterface
    public void linkAmazonPay(String url, String callback, String externalCallback) {
        amazonLinkCallback = callback;

        // Only the challenge derived from this verifier goes into the authorization intent; the
        // verifier itself goes to externalCallback after the activity has started.
        String code = APayUtils.getCodeVerifier();
        CustomTabColorSchemeParams schemeParams = new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder()
                .setToolbarColor(Color.BLACK)
                .build();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(schemeParams)
                .build();

        Activity activity = bridgeComponents.getActivity();

        // No receiver is registered on this path, so a missing activity only needs an error text
        // sent to externalCallback.
        if (activity == null) {
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(externalCallback, "Activity Context is null");
            return;
        }

        try {
            JSONObject json = new JSONObject();

            json.put("method", "linkAmazonPay");
            json.put("seller_id", url);

            bridgeComponents.getTrackerInterface().trackLifecycle("hypersdk", "info", "third_party_sdk", "amazon_utils", json.toString());

            Intent intent = AmazonPayManager.getAuthorizationIntent(APayRequestContext.create(activity, url, customTabsIntent), APayUtils.generateCodeChallenge(code));
            // Request code 111 tags the authorization result; if starting it throws,
            // externalCallback is never called and the error text goes to callback instead.
            bridgeComponents.getFragmentHooks().startActivityForResult(intent, 111, null);
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(externalCallback, code);
        } catch (Exception e) {
            bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "Error linking amazon pay", e);
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, e.toString());
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void terminate() {
        // Releases the receiver that a charge registered; reset has nothing to release.
        bridgeComponents.getReceiverInterface().unRegisterReceiver();
    }
}
