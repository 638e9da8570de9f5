package com.drabedor.android.twofa.example;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedor.android.twofa.enums.BranotiaOperationType;
import com.drabedor.android.twofa.model.Config;
import com.drabedor.android.twofa.model.CustomerInfo;
import com.drabedor.android.twofa.model.OrderInfo;
import com.drabedor.android.twofa.sdk.BranotiaCallback;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;
import com.drabedor.android.twofa.sdk.BranotiaSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller's part of the bundled two-factor SDK (nothing in the app calls it): a payment page in
 * a WebView with the SDK created on it from a Config and a callback. The page's script starts a
 * card payment through the SDK's bridge (payByCard does the same call): the first payment of a
 * customer verifies the OTP and creates the Pay PIN, later ones authenticate with the PIN or the
 * fingerprint. Change PIN and fingerprint on/off start outside a payment (startOperation).
 */
public class TwoFaExampleActivity extends AppCompatActivity implements BranotiaCallback {
    public static final String MERCHANT_CUSTOMER_ID = "customer-1";

    public WebView webView;
    public BranotiaSDK sdk;
    public final List<BranotiaCallbackInfo> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        CustomerInfo customer = new CustomerInfo("Asha", "Rao", "asha@example.com", "+919876543210");
        Config config = new Config("partner-1", "partner-token", MERCHANT_CUSTOMER_ID, customer);
        config.setOrderInfo(new OrderInfo("order-1"));
        sdk = BranotiaSDK.init(this, config, webView, this);
    }

    /** The merchant's payment page, from which the SDK accepts payments. */
    public void openPaymentPage(String url) {
        webView.loadUrl(url);
    }

    /** What the payment page's script calls on BranoTia_Android for a card payment. */
    public void payByCard(int bankId, int amount, String orderId, String cardNumber) {
        sdk.branotiaJsIfc.performCardAuth(bankId, "My card", amount, orderId, 1, "Bus tickets",
                "Order " + orderId, 2, 2, cardNumber, "Asha Rao", "12", "");
    }

    public void startOperation(BranotiaOperationType operation) throws Exception {
        BranotiaSDK.create(this, operation, MERCHANT_CUSTOMER_ID, this).start();
    }

    @Override
    public void handleInfo(BranotiaCallbackInfo info) {
        results.add(info);
    }
}
