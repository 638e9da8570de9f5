/*
 * Holds a profile response: account data, a status, a message, a status code and a list of
 * passenger entries. As a SugarRecord, Sugar ORM can store it, and its values are read through
 * plain accessors.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.util.ArrayList;

public class ABProfileResponse extends SugarRecord {

    private ABAccountData account;
    private String status;
    private String message;
    private String statusCode;
    private ArrayList<ABPassengerRequest> passengers;



    public ABProfileResponse() {
    }

    /**
     * Returns the stored list itself, so edits made through it change this response. It is null
     * until set.
     */
    public ArrayList<ABPassengerRequest> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<ABPassengerRequest> passengers) {
        this.passengers = passengers;
    }

    public ABAccountData getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setAccount(ABAccountData account) {
        this.account = account;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }


    /**
     * Sets account, status, message and passengers. The statusCode field is not a parameter and
     * stays null until setStatusCode is called.
     */
    public ABProfileResponse(ABAccountData account, String status, String message, ArrayList<ABPassengerRequest> passengers) {
        this.account = account;
        this.status = status;
        this.message = message;
        this.passengers = passengers;
    }
}
