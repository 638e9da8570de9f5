/*
 * Has the same structure as AbRoutesResponse but holds ABStation entries. The status and message
 * are persisted through Sugar ORM, while the station list exists only in memory.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;

public class AbStationsResponse extends SugarRecord {

    private String status;
    private String message;
    @Ignore
    private ArrayList<ABStation> stationsList;

    public AbStationsResponse(){}

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getStationsList.
     */
    public AbStationsResponse(String status,String message,ArrayList<ABStation> stationsList){
        this.status = status;
        this.message = message;
        this.stationsList = stationsList;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ABStation> getStationsList() {
        return stationsList;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStationsList(ArrayList<ABStation> stationsList) {
        this.stationsList = stationsList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
