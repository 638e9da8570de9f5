package com.amazon.payments.hosted.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;

import com.amazon.pwain.sdk.EncryptedPayload;

import java.util.List;

/**
 * Settings of the payment flow (payment page, metrics endpoint, loading screen) and the checks
 * that pick between a Custom Tab and the browser. The payment and metrics hosts are the defaults
 * below unless the system property app.backend.url names another one.
 */
public final class MobileHelper {

    private static final String DEFAULT_PAYMENT_ENDPOINT = "https://amazonpay.amazon.in";
    private static final String DEFAULT_METRICS_ENDPOINT = "https://amazonpay.amazon.in";
    private static final String CUSTOM_TAB_SERVICE = "android.support.customtabs.action.CustomTabsService";
    private static final String CHROME_PACKAGE = "com.android.chrome";

    private static MobileHelper instance;

    private final String packageName;

    private MobileHelper(Context context) {
        this.packageName = context.getPackageName();
    }

    public static synchronized MobileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MobileHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private static String host(String fallback) {
        String override = System.getProperty("app.backend.url");
        return override != null && override.trim().length() > 0 ? override.trim() : fallback;
    }

    public String buildPaymentUrl(EncryptedPayload request, Context context, PaymentUrl.Type type) {
        Validator.checkNotNull(request, "PWAINProcessPaymentRequest");
        return PaymentUrl.build(host(DEFAULT_PAYMENT_ENDPOINT), "/initiatePayment", request, context.getPackageName(), type);
    }

    /**
     * Chrome is the Custom Tab provider the activity pins, so a tab is possible only when Chrome
     * offers the Custom Tabs service.
     */
    public boolean isCustomTabSupported(Context context) {
        Intent service = new Intent(CUSTOM_TAB_SERVICE).setPackage(CHROME_PACKAGE);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://")).setPackage(CHROME_PACKAGE);
        return context.getPackageManager().resolveActivity(view, 0) != null;
    }

    /**
     * A Custom Tab returns to the same activity, which must stay in history to see the tab close.
     * A browser returns by starting the activity anew with the response url.
     */
    public boolean shouldKeepHistory(Context context) {
        return isCustomTabSupported(context);
    }

    public int getToolbarColor() {
        return Color.parseColor("#232F3E");
    }

    public String getLoadingText() {
        return "Redirecting to the payment page";
    }

    public Integer getLoadingTextColor() {
        return Color.DKGRAY;
    }

    public Float getLoadingTextSize() {
        return 16f;
    }

    public long getPublishIntervalMillis() {
        return 60L * 60L * 1000L;
    }

    public int getMaxPublishRetries() {
        return 3;
    }

    public long getMaxRecordsSize() {
        return 8L * 1024L;
    }

    public String getMetricsEndpoint() {
        return host(DEFAULT_METRICS_ENDPOINT);
    }

    public String getMetricsPath() {
        return "/metrics/" + packageName;
    }
}
