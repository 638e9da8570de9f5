/*
 * Gson-mapped answer of the notify-me call: the "status" and "message" JSON keys fill two strings
 * that callers read through the getters. @Expose marks both for a Gson that includes only exposed
 * fields.
 */
package com.zensavel.mobile.prime.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the membership notify-me call: status and the message for the user.
 */
public class ABPrimeNotifyResponse {

    /**
     * Null when the answer carries no "status" key, so callers must check for null before
     * comparing it.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public ABPrimeNotifyResponse() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
