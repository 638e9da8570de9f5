package com.amazon.payments.hosted.mobile;

import android.net.Uri;

import com.amazon.pwain.sdk.EncryptedPayload;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The url of the payment page for a signed and encrypted request. The page redirects back to
 * amzn://amazonpay.amazon.in/ with the result, which reaches PWAINActivity.
 */
public final class PaymentUrl {

    /**
     * Where the page opens: a Custom Tab or the browser.
     */
    public enum Type {
        CUSTOM_TAB, BROWSER
    }

    static final String RETURN_URL = "amzn://amazonpay.amazon.in/";

    private PaymentUrl() {
    }

    static String build(String endpoint, String path, EncryptedPayload request, String packageName, Type type) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("payload", request.getPayload());
        params.put("iv", request.getInitializationVector());
        params.put("key", request.getEncryptionKey());
        params.put("redirectUrl", RETURN_URL + packageName);
        params.put("client", type == Type.CUSTOM_TAB ? "customtab" : "browser");
        Uri base = Uri.parse(endpoint).buildUpon().path(path).build();
        return UrlUtils.appendParams(base, params).toString();
    }
}
