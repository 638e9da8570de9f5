// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served 6.x needs
// Compose modules that are not served): only the members the app calls. Predictions come from the
// backend stand-in (GET ${app.backend.url}/places/autocomplete), never from Google.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Groups the requests of one search session; a new random id each time. */
public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
