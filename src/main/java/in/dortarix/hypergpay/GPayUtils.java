package in.dortarix.hypergpay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import in.dortarix.hyper.core.BridgeComponents;

/**
 * Google Pay for the GPay bridge. The in-app payment client is not bundled, so payments go to the
 * Google Pay app as a UPI intent.
 */
final class GPayUtils {
    static final String GPAY_PACKAGE = "com.google.android.apps.nbu.paisa.user";

    private GPayUtils() {
    }

    /**
     * Answers through callback, on the main thread, with a message whose what is
     * GPAY_MSG_CONSTANT and whose data holds error, in_app_sdk, upi_intent and in_app_supported.
     */
    static void isReady(BridgeComponents bridgeComponents, String merchantId, Handler.Callback callback) {
        PackageManager packageManager = bridgeComponents.getContext().getPackageManager();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")).setPackage(GPAY_PACKAGE);
        boolean upiIntent = !packageManager.queryIntentActivities(upi, 0).isEmpty();

        Bundle data = new Bundle();
        data.putBoolean("error", false);
        data.putBoolean("in_app_sdk", false);
        data.putBoolean("upi_intent", upiIntent);
        data.putBoolean("in_app_supported", false);

        Handler handler = new Handler(Looper.getMainLooper(), callback);
        Message message = handler.obtainMessage(Constants.GPAY_MSG_CONSTANT);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Opens Google Pay with the UPI payment of payStartObj: allowedPaymentMethods[0].parameters
     * (payeeVpa, payeeName, transactionReferenceId, mcc) and transactionInfo (totalPrice,
     * currencyCode). The result returns under GPAY_REQUEST_CODE.
     */
    static void pay(BridgeComponents bridgeComponents, String payStartObj) throws JSONException {
        JSONObject request = new JSONObject(payStartObj);
        JSONObject parameters = request.getJSONArray("allowedPaymentMethods").getJSONObject(0).getJSONObject("parameters");
        JSONObject transaction = request.getJSONObject("transactionInfo");

        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", parameters.getString("payeeVpa"))
                .appendQueryParameter("pn", parameters.optString("payeeName"))
                .appendQueryParameter("tr", parameters.optString("transactionReferenceId"))
                .appendQueryParameter("mc", parameters.optString("mcc"))
                .appendQueryParameter("am", transaction.getString("totalPrice"))
                .appendQueryParameter("cu", transaction.optString("currencyCode", "INR"))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(GPAY_PACKAGE);
        new GPayFragment(bridgeComponents).startActivityForResult(intent, Constants.GPAY_REQUEST_CODE);
    }
}
