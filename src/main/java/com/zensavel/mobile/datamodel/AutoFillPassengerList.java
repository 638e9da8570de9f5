/*
 * Links a passenger id to a route id with a saved date, all as strings. As a SugarRecord, it can
 * be stored in and read from the local database by Sugar ORM. No constructor is declared, so the
 * default one serves Sugar ORM loading.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AutoFillPassengerList extends SugarRecord implements Serializable {

    private String passengerId;
    private String routeId;
    /**
     * The date is text, so ordering or expiry checks need the caller to parse it in whatever
     * format it was written.
     */
    private String savedDate;

    public String getPassengerId() {
        return passengerId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }
}
