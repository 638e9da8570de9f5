/*
 * Holds the server's reply to a temporary hire-bus booking: a status, an order reference, an api
 * value, a final payment amount and a message. Gson reads each value as a string from the matching
 * JSON key.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABHireBusTempBookingResponse implements Serializable {

    /**
     * status is text, not a boolean or number, so callers compare its string value.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("order")
    private String order;
    @Expose
    @SerializedName("api")
    private String api;
    /**
     * Uses the same key as the request's final_payment_amount, as a separate string; reading it
     * does not update the request.
     */
    @Expose
    @SerializedName("final_payment_amount")
    private String finalPaymentAmount;
    @Expose
    @SerializedName("message")
    private String message;



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets all five fields in order: status, order, api, finalPaymentAmount, message.
     */
    public ABHireBusTempBookingResponse(String status, String order, String api, String finalPaymentAmount, String message) {
        super();
        this.status = status;
        this.order = order;
        this.api = api;
        this.finalPaymentAmount = finalPaymentAmount;
        this.message = message;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gson uses this no-argument constructor when present, leaving each field null until its JSON
     * key is read.
     */
    public ABHireBusTempBookingResponse() {
    }
}
