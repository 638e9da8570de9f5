// Stand-in for Google Universal Analytics' Tracker (play-services-analytics-impl is not served):
// keeps its parameters and records every hit sent through it, with those parameters merged in;
// nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> parameters = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        parameters.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return parameters.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    /** Records the hit together with the tracker's current parameters. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(parameters);
        if (hit != null) {
            recorded.putAll(hit);
        }
        hits.add(Collections.unmodifiableMap(recorded));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
