/*
 * Collects device details and serialises them to JSON; identity values and the carrier list come
 * through the constructor, and the other fields are assigned by code in the same package.
 */
package com.lansaro.android.fingerprint.collect;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FingerprintPayload implements JsonSerializable {


    /**
     * These stay null until assigned; Android's JSONObject.put removes a key given a null value,
     * so unset fields are left out of the output.
     */
    String deviceUpTime, appVersion, ipAddress, availableMemory, deviceManufacturer, deviceModel ;

    private ArrayList<String> carrierNetworks;
    private String primaryId;
    private String secondaryId;

    FingerprintPayload(String primaryId, String secondaryId, ArrayList<String> carrierNetworks) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.carrierNetworks = carrierNetworks;
    }

    @Override
    public JSONObject toJson() {
        try {
            // The carrier list must be non-null and is sent as one string, such as [a, b] for two
            // entries.
            return new JSONObject().put("primaryId", primaryId)
                    .put("secondaryId", secondaryId)
                    .put("deviceUpTime", deviceUpTime)
                    .put("appVersion", appVersion)
                    .put("ipAddress", ipAddress)
                    .put("availableMemory", availableMemory)
                    .put("deviceManufacturer", deviceManufacturer)
                    .put("deviceModel", deviceModel)
                    .put("carrierNetwork", carrierNetworks.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSONException, so the caller gets an empty object.
        return new JSONObject();
    }
}
