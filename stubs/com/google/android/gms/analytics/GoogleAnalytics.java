// Stand-in for Google Universal Analytics' GoogleAnalytics (play-services-analytics-impl is not
// served): hands out trackers that record their hits; nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Tracker> trackers = new ArrayList<>();
    private final List<String> campaignReferrers = Collections.synchronizedList(new ArrayList<>());

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleAnalytics(app != null ? app : context);
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    public synchronized List<Tracker> getTrackers() {
        return new ArrayList<>(trackers);
    }

    /** Install referrers that CampaignTrackingReceiver has seen, oldest first. */
    public List<String> getCampaignReferrers() {
        synchronized (campaignReferrers) {
            return new ArrayList<>(campaignReferrers);
        }
    }

    void recordCampaign(String referrer) {
        campaignReferrers.add(referrer);
    }
}
