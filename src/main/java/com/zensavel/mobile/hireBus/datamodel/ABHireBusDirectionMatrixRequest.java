/*
 * Bundles origin and destination strings, travel mode, language, key and sensor values, together
 * with an address and a LatLng point, each behind a getter and setter.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.android.gms.maps.model.LatLng;

public class ABHireBusDirectionMatrixRequest {



    private String address;
    /**
     * origins and destinations are single strings; this class neither splits nor joins multiple
     * places.
     */
    private String destinations;
    private String key;
    private String language;
    /**
     * latlng is the only non-string field. It holds a Google Maps LatLng and stays null until it
     * is set.
     */
    private LatLng latlng;
    private String mode;
    private String origins;
    /**
     * sensor is stored as text, not a boolean, and is passed through unchanged.
     */
    private String sensor;

    public String getAddress() {
        return address;
    }

    public String getDestinations() {
        return destinations;
    }

    public String getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public String getMode() {
        return mode;
    }

    public String getOrigins() {
        return origins;
    }

    public String getSensor() {
        return sensor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDestinations(String destinations) {
        this.destinations = destinations;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrigins(String origins) {
        this.origins = origins;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }
}
