// Stand-in for the partner payment SDK's HyperServices (the SDK is not served): the payment
// service is not available here: an instance holds no session, and a prefetch request fetches
// nothing.
package in.dortarix.services;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public class HyperServices {
    /** A payment-services session bound to the activity. */
    public HyperServices(FragmentActivity activity) {
    }

    /** No payment assets are downloaded. */
    public static void preFetch(Context context, JSONObject preFetchData) {
    }
}
