// Stand-in for the Amazon Pay hardened SDK's APayRequestContext (the SDK is not served): one Amazon
// Pay request; it keeps the cancel intent, through which the stand-in manager ends a charge.
package com.amazon.apay.hardened.external.model;

import android.app.Activity;
import android.app.PendingIntent;

import androidx.browser.customtabs.CustomTabsIntent;

public final class APayRequestContext {
    private final PendingIntent cancelIntent;

    private APayRequestContext(PendingIntent cancelIntent) {
        this.cancelIntent = cancelIntent;
    }

    /** Context of a charge: its result is reported through completionIntent or cancelIntent. */
    public static APayRequestContext create(Activity activity, String sellerId, PendingIntent completionIntent,
                                            PendingIntent cancelIntent, CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(cancelIntent);
    }

    /** Context of an account-link (authorization) request. */
    public static APayRequestContext create(Activity activity, String sellerId, CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(null);
    }

    public PendingIntent getCancelIntent() {
        return cancelIntent;
    }
}
