/*
 * Holds the reply to a coupon check: status, message, discount, the allowed payment gateways with
 * their messages, and a login-required flag.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ABHireBusCouponResponse implements Serializable {
    /**
     * The discount arrives as a string, so callers parse it themselves; when the key is absent it
     * stays null.
     */
    private String discount  ;
    /**
     * The gateways list has no initializer, so it is null rather than empty when the response
     * lacks the key.
     */
    private ArrayList<String> gateways;
    private String getewaySuccessMessage;


    /**
     * Only this field has Expose and SerializedName. It reads the JSON key isLoginRequire into
     * isLoginRequired, so renaming the field leaves the key unchanged. If Gson is set to exclude
     * fields without Expose, every other field here stays null.
     */
    @Expose
    @SerializedName("isLoginRequire")
    private String isLoginRequired;

    private String message;
    private String nonRelatedPaymentOptionMessage;
    private String status ;

    public String getDiscount() {
        return discount;
    }

    public ArrayList<String> getGateways() {
        return gateways;
    }

    public String getGetewaySuccessMessage() {
        return getewaySuccessMessage;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getMessage() {
        return message;
    }

    public String getNonRelatedPaymentOptionMessage() {
        return nonRelatedPaymentOptionMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGateways(ArrayList<String> gateways) {
        this.gateways = gateways;
    }

    public void setGetewaySuccessMessage(String getewaySuccessMessage) {
        this.getewaySuccessMessage = getewaySuccessMessage;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNonRelatedPaymentOptionMessage(String nonRelatedPaymentOptionMessage) {
        this.nonRelatedPaymentOptionMessage = nonRelatedPaymentOptionMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
