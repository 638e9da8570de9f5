/*
 * Holds one city or station offered for bus hire, filled by Gson from JSON through the
 * @SerializedName keys; latitude and longitude stay as strings and must be parsed before use as
 * numbers.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HireBusAvailableCitiesModel implements Serializable {

    @Expose
    @SerializedName("city_place_id")
    private String cityPlaceId;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("Station_Key")
    private String stationKey;
    @Expose
    @SerializedName("Station_Name")
    private String stationName;

    public String getCityPlaceId() {
        return cityPlaceId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStationKey() {
        return stationKey;
    }

    public String getStationName() {
        return stationName;
    }

    public void setCityPlaceId(String cityPlaceId) {
        this.cityPlaceId = cityPlaceId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStationKey(String stationKey) {
        this.stationKey = stationKey;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
