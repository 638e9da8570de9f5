/*
 * Pairs a station name and id with an optional state name and code. The two-argument constructor
 * leaves the state fields null, and setters can fill them in later.
 */
package com.zensavel.mobile.datamodel;

public class PopularStationData {

    private String stationName;
    private String stationId;
    private String stateName ;
    private String stateCode;

    /**
     * All four parameters are Strings, so callers must keep the order: station name, station id,
     * state name, state code.
     */
    public PopularStationData(String stationName, String stationId,String stateName,String stateCode) {
        this.stationName = stationName;
        this.stationId = stationId;
        this.stateName = stateName;
        this.stateCode = stateCode;
    }
    /**
     * Leaves stateName and stateCode null, so getStateName and getStateCode return null until
     * their setters run.
     */
    public PopularStationData(String stationName, String stationId) {
        this.stationName = stationName;
        this.stationId = stationId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
