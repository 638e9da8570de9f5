/*
 * Gson reads the payment-methods answer into status, message and data, using the empty constructor
 * and leaving any missing key null. The data part is a nested ABTwidPayData object, so its content
 * is mapped by that class's own fields; check it for null before reading the methods.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of getTwidPaymentMethods: status, message and the points data with its methods.
 */
public class ABTwidPayResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ABTwidPayData data;

    public ABTwidPayResponse() {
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

    public ABTwidPayData getData() {
        return data;
    }

    public void setData(ABTwidPayData data) {
        this.data = data;
    }
}
