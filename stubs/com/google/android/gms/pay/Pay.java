// Stand-in for Google Pay's Pay entry point (play-services-pay is not served): hands out a client
// for which the Pay API is unavailable.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Context context) {
        return new UnavailablePayClient();
    }

    public static PayClient getClient(Activity activity) {
        return new UnavailablePayClient();
    }

    private static final class UnavailablePayClient implements PayClient {
        @Override
        public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
            return Tasks.forResult(NOT_ELIGIBLE);
        }

        @Override
        public void savePassesJwt(String jwt, Activity activity, int requestCode) {
            // Unavailable: no save flow is started, so no result reaches the activity.
        }
    }
}
