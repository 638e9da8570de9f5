/*
 * Groups a status, a message and a list of ABStation objects; unlike the station records it is
 * neither a SugarRecord nor Serializable.
 */
package com.zensavel.mobile.datamodel;

import java.util.List;

public class ABStationsList {

    /**
     * Null until setStationsList is called, so check before iterating.
     */
    private List<ABStation> stationsList = null ;
    private String message;
    private String status;

    public ABStationsList() {
    }

    public String getMessage() {
        return message;
    }

    public List<ABStation> getStationsList() {
        return stationsList;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStationsList(List<ABStation> stationsList) {
        this.stationsList = stationsList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
