/*
 * Wraps one hire-bus booking reply for Gson. It holds a status string, a message, and the
 * ABHireBusBookingInfo object under bookingInfo, each with a plain getter and setter and no
 * checks.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABHireBusBookingInfoResponse implements Serializable {

    public ABHireBusBookingInfoResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ABHireBusBookingInfo getBookingInfo() {
        return bookingInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBookingInfo(ABHireBusBookingInfo bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    public ABHireBusBookingInfoResponse(String status, String message, ABHireBusBookingInfo bookingInfo) {
        this.status = status;
        this.message = message;
        this.bookingInfo = bookingInfo;
    }

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Bound to the key bookingInfo, matched exactly. When that key is missing, getBookingInfo
     * returns null, so callers must check before reading fields.
     */
    @Expose
    @SerializedName("bookingInfo")
    private ABHireBusBookingInfo bookingInfo;
}
