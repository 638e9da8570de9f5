// Stand-in for the Amazon Pay hardened SDK's APayRequestContext (the SDK is not served): holds the
// activity, seller id, result intents and custom tab of one Amazon Pay request.
package com.amazon.apay.hardened.external.model;

import android.app.Activity;
import android.app.PendingIntent;

import androidx.browser.customtabs.CustomTabsIntent;

public final class APayRequestContext {
    private final Activity activity;
    private final String sellerId;
    private final PendingIntent completionIntent;
    private final PendingIntent cancelIntent;
    private final CustomTabsIntent customTabsIntent;

    private APayRequestContext(Activity activity, String sellerId, PendingIntent completionIntent,
                               PendingIntent cancelIntent, CustomTabsIntent customTabsIntent) {
        this.activity = activity;
        this.sellerId = sellerId;
        this.completionIntent = completionIntent;
        this.cancelIntent = cancelIntent;
        this.customTabsIntent = customTabsIntent;
    }

    /** Context of a charge: its result is reported through completionIntent or cancelIntent. */
    public static APayRequestContext create(Activity activity, String sellerId, PendingIntent completionIntent,
                                            PendingIntent cancelIntent, CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(activity, sellerId, completionIntent, cancelIntent, customTabsIntent);
    }

    /** Context of an account-link (authorization) request. */
    public static APayRequestContext create(Activity activity, String sellerId, CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(activity, sellerId, null, null, customTabsIntent);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getSellerId() {
        return sellerId;
    }

    public PendingIntent getCompletionIntent() {
        return completionIntent;
    }

    public PendingIntent getCancelIntent() {
        return cancelIntent;
    }

    public CustomTabsIntent getCustomTabsIntent() {
        return customTabsIntent;
    }
}
