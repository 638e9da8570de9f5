// Stand-in for the PhonePe intent SDK's PhonePe entry point (the SDK is not served): it keeps the
// init context, and the UPI check answers that no PhonePe UPI account is registered.
package com.phonepe.intent.sdk.api;

import android.content.Context;

public final class PhonePe {
    private static Context appContext;

    private PhonePe() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Throws PhonePeInitException before init; otherwise answers false (no registered account). */
    public static void isUPIAccountRegistered(ShowPhonePeCallback callback) throws PhonePeInitException {
        if (appContext == null) {
            throw new PhonePeInitException("PhonePe.init(context) has not been called");
        }
        callback.onResponse(false);
    }
}
