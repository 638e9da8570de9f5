/*
 * Holds a passenger service reply: status and message, a passenger id, prime membership fields,
 * two separate passenger lists and a list of ABAccount entries. Fields are filled through the
 * setters or the second constructor. The getters return the stored lists themselves, not copies,
 * so a caller's edits change this object's lists.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABPassengerResponse {

    private String status;
    private String message;
    private String passenger_id;
    private String primeExpiryDate;

    /**
     * isPrimeMember is a String, not a boolean, and primeExpiryDate is likewise an unparsed
     * String.
     */
    private String isPrimeMember;

    /**
     * passengers and passengersList are independent lists of the same type. Filling one never
     * fills the other, so code that reads the unfilled one gets null.
     */
    private ArrayList<ABPassengerList> passengers;

    private ArrayList<ABPassengerList> passengersList;
    private ArrayList<ABAccount> account;

    public ArrayList<ABAccount> getAccount() {
        return account;
    }

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public String getMessage() {
        return message;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public ArrayList<ABPassengerList> getPassengers() {
        return passengers;
    }

    public ArrayList<ABPassengerList> getPassengersList() {
        return passengersList;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public String getStatus() {
        return status;
    }

    public void setAccount(ArrayList<ABAccount> account) {
        this.account = account;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public void setPassengers(ArrayList<ABPassengerList> passengers) {
        this.passengers = passengers;
    }

    public void setPassengersList(ArrayList<ABPassengerList> passengersList) {
        this.passengersList = passengersList;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public ABPassengerResponse() {
    }

    /**
     * Sets six fields; passenger_id and passengersList are not parameters and stay null.
     */
    public ABPassengerResponse(String status, String message, String primeExpiryDate, String isPrimeMember, ArrayList<ABPassengerList> passengers, ArrayList<ABAccount> account) {
        this.status = status;
        this.message = message;
        this.primeExpiryDate = primeExpiryDate;
        this.isPrimeMember = isPrimeMember;
        this.passengers = passengers;
        this.account = account;
    }
}
