// Stand-in for the partner payment SDK's HyperServices (the SDK is not served): the payment
// service is not available here: an instance only keeps its activity, and a prefetch request is
// only recorded; nothing is fetched.
package in.dortarix.services;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HyperServices {
    private static final List<JSONObject> prefetchRequests = Collections.synchronizedList(new ArrayList<>());

    private final FragmentActivity activity;

    /** A payment-services session bound to the activity. */
    public HyperServices(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** Records the request; no payment assets are downloaded. */
    public static void preFetch(Context context, JSONObject preFetchData) {
        prefetchRequests.add(preFetchData);
    }

    /** The prefetch requests made so far, oldest first. */
    public static List<JSONObject> getPrefetchRequests() {
        synchronized (prefetchRequests) {
            return new ArrayList<>(prefetchRequests);
        }
    }
}
