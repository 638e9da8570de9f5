/*
 * Persistable station record with an id and name plus the state name, state code and pin code.
 * SugarRecord maps those five fields to columns, while stationUrl and updateRequired carry @Ignore
 * and so live only in memory. Three constructors cover the empty case the ORM needs, an id and
 * name pair, and all five stored fields.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABStation extends SugarRecord implements Serializable {
    private String stationId;
    private String stationName;


    private String stateName;
    private String stateCode;
    private String pinCode;

    /**
     * Not stored by Sugar ORM, so this and updateRequired are null on any instance loaded from the
     * database.
     */
    @Ignore
    private String stationUrl;
    @Ignore
    private String updateRequired;

    /**
     * Matches by id: true exactly when search equals stationId, so a null stationId gives false
     * and a null search throws NullPointerException. It overloads rather than overrides
     * equals(Object), so collections never call it.
     */
    public boolean equals(String search) {
        if (search.equals(stationId)) {
            return true;
        }
        return false;
    }

    public ABStation() {
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationUrl() {
        return stationUrl;
    }

    public String getUpdateRequired() {
        return updateRequired;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationUrl(String stationUrl) {
        this.stationUrl = stationUrl;
    }

    public void setUpdateRequired(String updateRequired) {
        this.updateRequired = updateRequired;
    }

    /**
     * Leaves state name, state code and pin code null.
     */
    public ABStation(String stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
    }

    public ABStation(String stationId, String stationName,
                String stateName, String stateCode,
                String pinCode) {
        this.stationId = stationId;
        this.stationName = stationName;

        this.stateName = stateName;
        this.stateCode = stateCode;
        this.pinCode = pinCode;
    }
}
