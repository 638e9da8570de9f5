/*
 * Models one stop on the return route, using the same JSON keys as the onward stop type:
 * st_short_name, locality, latitude, longitude and sequence. It is a plain Serializable object
 * that does not extend SugarRecord and has no login, direction or ticket fields.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABHireRetWayPoints implements Serializable{

    /**
     * stateCode is filled only by Gson or setStateCode; the four-argument constructor below leaves
     * it null.
     */
    @Expose
    @SerializedName("st_short_name")
    @Ignore
    private String stateCode;
    @Expose
    @SerializedName("locality")
    private String locality;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;


    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Boxed Integer, null when the JSON omits "sequence", so check it before unboxing or sorting
     * by it.
     */
    @Expose
    @SerializedName("sequence")
    private Integer sequence;

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public ABHireRetWayPoints() {
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * Sets locality, coordinates and sequence, and leaves stateCode null.
     */
    public ABHireRetWayPoints(String locality, String latitude, String longitude, Integer sequence) {
        super();
        this.locality = locality;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sequence = sequence;

    }
}
