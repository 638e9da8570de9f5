// Stand-in for Google Universal Analytics' Tracker (play-services-analytics-impl is not served):
// takes the parameters and hits the app hands it; nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker(String trackingId) {
    }

    public void set(String key, String value) {
    }

    public void setScreenName(String screenName) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
    }
}
