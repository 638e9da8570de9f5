/*
 * Models one stop on the onward route. Gson maps locality, latitude, longitude, sequence and
 * st_short_name, while extending SugarRecord lets the same object be saved as a database row that
 * also holds islogin, isOnward and ticketNumber.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABHireOnWayPoints extends SugarRecord implements Serializable{
    private String islogin;
    private String isOnward;


    public String getIsLoggedIn() {
        return islogin;
    }

    public void setIsLoggedIn(String islogin) {
        this.islogin = islogin;
    }

    public String getIsOnward() {
        return isOnward;
    }

    public void setIsOnward(String isOnward) {
        this.isOnward = isOnward;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    /**
     * Declared below its accessors; field position has no effect on Gson keys or on the record's
     * stored columns.
     */
    private String ticketNumber;

    /**
     * Sugar ORM skips fields marked Ignore, so after a save and reload this returns null; the
     * value survives only on the in-memory object or in JSON.
     */
    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * Besides the Gson mapping to "st_short_name", this field also carries the Ignore annotation.
     */
    @Ignore
    @Expose
    @SerializedName("st_short_name")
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
     * Boxed Integer, so it is null when the JSON lacks "sequence". Unboxing it to int in that case
     * throws a NullPointerException.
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

    /**
     * Gson can use this no-argument constructor to create the object before filling fields from
     * JSON.
     */
    public ABHireOnWayPoints() {
    }

    /**
     * Leaves stateCode, islogin, isOnward and ticketNumber null; only their setters fill them.
     */
    public ABHireOnWayPoints(String locality, String latitude, String longitude, Integer sequence) {
        super();
        this.locality = locality;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sequence = sequence;

    }
}
