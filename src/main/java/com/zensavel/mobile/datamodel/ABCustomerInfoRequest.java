/*
 * Holds the request data for customer info: a key, prd, device identifiers and tokens, mobile
 * number, app version, order id, control group and user id. The class has only getters and setters
 * and no constructor, so each field is null until it is set.
 */
package com.zensavel.mobile.datamodel;

public class ABCustomerInfoRequest {
    /**
     * Every field is a String, including version and controlGroup. Callers must set each one they
     * need, because none has a default value.
     */
    private String key;
    private String prd;
    private String imei;
    private String mobile;
    private String version;
    private String pushToken;
    private String orderId;
    /**
     * deviceToken and pushToken are separate fields, each with its own getter and setter; setting
     * one does not fill the other.
     */
    private String deviceToken;
    private String controlGroup;
    /**
     * Filled only through setCleverTapUserId; nothing else in the class writes it.
     */
    private String cleverTapUserId;

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getImei() {
        return imei;
    }

    public String getKey() {
        return key;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getVersion() {
        return version;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
