// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served 6.x needs
// Compose modules that are not served): only the members the app calls. Predictions come from the
// backend stand-in (GET ${app.backend.url}/places/autocomplete), never from Google.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** "primary, secondary"; the typed text, where the primary text starts with it, carries the given style. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        String full = secondaryText == null || secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText;
        SpannableString text = new SpannableString(full);
        if (matchStyle != null && query != null && !query.isEmpty() && primaryText.toLowerCase().startsWith(query.toLowerCase())) {
            text.setSpan(CharacterStyle.wrap(matchStyle), 0, query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
