/*
 * Gson fills status and message from keys of the same names through the empty constructor, and an
 * omitted key leaves its field null. status is a free string, so deciding success means comparing
 * its text and treating null as no value.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of the credPaymentStatus call: status and message of the payment.
 */
public class GetPaymentStatusResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public GetPaymentStatusResponse() {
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
