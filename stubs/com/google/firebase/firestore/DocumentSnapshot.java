// Stand-in for Firebase Firestore's DocumentSnapshot (firebase-firestore is not served): one read
// of a document from the backend stand-in; toObject maps its JSON fields onto a class by field
// name (GeoPoint fields are JSON objects {"latitude": .., "longitude": ..}).
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DocumentSnapshot {
    /** Whole numbers read as Long and others as Double, as Firestore hands them out. */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private final DocumentReference reference;
    private final String json;

    DocumentSnapshot(DocumentReference reference, String json) {
        this.reference = reference;
        this.json = json;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return json != null;
    }

    /** The document's fields, or null when it does not exist. */
    public Map<String, Object> getData() {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** The document as an object of the given class, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, valueType);
    }

    String getJson() {
        return json;
    }
}
