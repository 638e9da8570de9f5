/*
 * Holds one start-up response: status and message, membership details, server date, state code,
 * update value and a nested UPI details object. All of these are exposed through plain getters and
 * setters, and statusResult gives a one-line summary of the status and message.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABInitiateAppResponse implements Serializable{

    private String status;
    private String isPrimeMember;
    private String primeExpiryDate;
    private String primeId;
    private String message;
    private String serverDate;


    /**
     * Nested object; serializing this response also needs it to be serializable when it is
     * non-null.
     */
    private ABUPIDetails upi;
    private String stateCode;
    private String  updateValue;

    public ABInitiateAppResponse() {}

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public String getMessage() {
        return message;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getServerDate() {
        return serverDate;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStatus() {
        return status;
    }

   
    public String getUpdateValue() {
        return updateValue;
    }

    public ABUPIDetails getUpi() {
        return upi;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

    public void setUpi(ABUPIDetails upi) {
        this.upi = upi;
    }

    /**
     * Joins the fields as text. For example, status "1" and message "ok" give
     * status='1:message='ok. Nulls appear as the word null, giving status='null:message='null.
     */
    public String statusResult() {
        return "status='"+status+":"+"message='"+message;
    }

    // ttdSlotBottomSheet is accepted but not stored
    public ABInitiateAppResponse(String status, String isPrimeMember, String primeExpiryDate, String ttdSlotBottomSheet, String primeId) {
        // Sets four fields; message, serverDate, stateCode, updateValue and upi stay null until
        // their setters run.
        this.status = status;
        this.isPrimeMember = isPrimeMember;
        this.primeExpiryDate = primeExpiryDate;
        this.primeId = primeId;

    }
}
