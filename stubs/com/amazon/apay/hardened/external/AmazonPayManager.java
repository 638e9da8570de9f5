// Stand-in for the Amazon Pay hardened SDK's AmazonPayManager (the SDK is not served): Amazon Pay
// is unavailable here, so a charge ends as cancelled (unpaid) and account linking is refused.
package com.amazon.apay.hardened.external;

import android.app.PendingIntent;
import android.content.Intent;

import com.amazon.apay.hardened.external.model.APayRequestContext;

public final class AmazonPayManager {
    private AmazonPayManager() {
    }

    /** Nothing is charged: the request's cancel intent is sent at once. */
    public static void charge(APayRequestContext requestContext, String chargeUrl) {
        PendingIntent cancelIntent = requestContext.getCancelIntent();
        if (cancelIntent == null) {
            throw new IllegalStateException("Amazon Pay is not available");
        }
        try {
            cancelIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException("Amazon Pay is not available", e);
        }
    }

    /** Linking needs the Amazon Pay service, which is not available: always refused. */
    public static Intent getAuthorizationIntent(APayRequestContext requestContext, String codeChallenge) {
        throw new IllegalStateException("Amazon Pay is not available");
    }
}
