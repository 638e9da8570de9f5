// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served 6.x needs
// Compose modules that are not served): only the members the app calls. Predictions come from the
// backend stand-in (GET ${app.backend.url}/places/autocomplete), never from Google.
package com.google.android.libraries.places.api.model;

/** An area that limits the predictions. */
public interface LocationRestriction {
}
