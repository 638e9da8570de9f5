// Stand-in for Google Pay's PayClient (play-services-pay is not served): the Pay API is not
// available here, so the availability check answers "unavailable" and no pass is saved.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface PayClient {
    /** Status codes of getPayApiAvailabilityStatus. */
    int AVAILABLE = 0;
    int NOT_ELIGIBLE = 2;

    /** Resolves to AVAILABLE (0) or another status for the given request type. */
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    /** Starts saving the passes of the JWT; the result goes to the activity under requestCode. */
    void savePassesJwt(String jwt, Activity activity, int requestCode);
}
