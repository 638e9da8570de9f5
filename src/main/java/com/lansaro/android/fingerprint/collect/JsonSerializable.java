package com.lansaro.android.fingerprint.collect;

import org.json.JSONObject;

/**
 * A value that writes itself as one JSON object.
 */
public interface JsonSerializable {
    JSONObject toJson();
}
