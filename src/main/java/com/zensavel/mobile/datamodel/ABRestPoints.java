/*
 * Record of one rest point kept entirely as text: name, type, time, duration, latitude, longitude,
 * serviceId, active and restPointId, with plain getters and setters. Extending SugarRecord lets
 * instances be saved to and loaded from the local database through Sugar ORM, which also supplies
 * its own row id separate from restPointId. Nothing is parsed or checked, so coordinates and the
 * active flag stay as the strings given.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABRestPoints extends SugarRecord implements Serializable {
    private String restPointName;
    private String restPointType;
    private String restPointTime;
    private String restPointDuration;
    private String latitude;
    private String longitude;
    private String serviceId;
    private String active;
    private String restPointId;

    /**
     * Sugar ORM needs this empty constructor to rebuild stored rows into objects; it leaves every
     * field null.
     */
    public ABRestPoints() {
    }

    public String getActive() {
        return active;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRestPointDuration() {
        return restPointDuration;
    }

    public String getRestPointId() {
        return restPointId;
    }

    public String getRestPointName() {
        return restPointName;
    }

    public String getRestPointTime() {
        return restPointTime;
    }

    public String getRestPointType() {
        return restPointType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRestPointDuration(String restPointDuration) {
        this.restPointDuration = restPointDuration;
    }

    public void setRestPointId(String restPointId) {
        this.restPointId = restPointId;
    }

    public void setRestPointName(String restPointName) {
        this.restPointName = restPointName;
    }

    public void setRestPointTime(String restPointTime) {
        this.restPointTime = restPointTime;
    }

    public void setRestPointType(String restPointType) {
        this.restPointType = restPointType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Assigns the nine arguments in the same order the fields are declared. All are Strings, so
     * passing two of them in the wrong order still compiles.
     */
    public ABRestPoints(String restPointName, String restPointType, String restPointTime, String restPointDuration, String latitude, String longitude, String serviceId, String active, String restPointId) {
        this.restPointName = restPointName;
        this.restPointType = restPointType;
        this.restPointTime = restPointTime;
        this.restPointDuration = restPointDuration;
        this.latitude = latitude;
        this.longitude = longitude;
        this.serviceId = serviceId;
        this.active = active;
        this.restPointId = restPointId;
    }
}
