package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK entry point under the name the app's code uses; see {@link PwainSdk}.
 */
public final class f_2 {

    private f_2() {
    }

    public static void d(b_2 backend, Context context, a_2 callback, c_2 responseProcessor, Intent returnIntent) {
        PwainSdk.signAndProcessPayment(backend, context, callback, responseProcessor, returnIntent);
    }
}
