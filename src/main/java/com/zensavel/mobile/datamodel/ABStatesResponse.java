/*
 * Wraps a status, a message and a list of ABStateList entries. The only constructor takes status
 * first, then message, then list, and keeps the list reference as given, so later changes to that
 * list show through getStatesList; there is no no-argument constructor.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABStatesResponse implements Serializable{

    private String message;
    private ArrayList<ABStateList> statesList;
    private String status;

    public ABStatesResponse(String status, String message, ArrayList<ABStateList> statesList) {
        this.status = status;
        this.message = message;
        this.statesList = statesList;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ABStateList> getStatesList() {
        return statesList;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatesList(ArrayList<ABStateList> statesList) {
        this.statesList = statesList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
