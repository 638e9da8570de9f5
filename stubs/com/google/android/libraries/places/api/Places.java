// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served 6.x needs
// Compose modules that are not served): only the members the app calls. Predictions come from the
// backend stand-in (GET ${app.backend.url}/places/autocomplete), never from Google.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.BackendPlacesClient;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API key must not be null or empty");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new BackendPlacesClient(System.getProperty("app.backend.url"));
    }
}
