/*
 * Holds one place suggestion, either read by Gson from JSON through the @SerializedName keys or
 * built directly from an id and a station name.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceAutoCompleteModel implements Serializable {

    /**
     * Filled from the JSON key city_place_id despite the field's name.
     */
    @Expose
    @SerializedName("city_place_id")
    private String placeId;

    @Expose
    @SerializedName("station_name")
    private String stationName;

    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("station_key")
    private String stationKey;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getStationKey() {
        return stationKey;
    }

    public String getStationName() {
        return stationName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setStationKey(String stationKey) {
        this.stationKey = stationKey;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public PlaceAutoCompleteModel(String placeId, String stationName) {
        this.placeId = placeId;
        this.stationName = stationName;

    }

    /**
     * Returns just the station name, so widgets that display items through toString, such as
     * ArrayAdapter, show that name; it is null if the name was never set.
     */
    @Override
    public String toString() {
        return stationName;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit default one, so this empty
     * constructor is what allows an instance to be created with no arguments.
     */
    public PlaceAutoCompleteModel() {
    }
}
