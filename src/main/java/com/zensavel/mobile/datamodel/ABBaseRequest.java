/*
 * Holds the common values sent with a request, as a Serializable bean with a getter and setter for
 * every field. Unlike ABBaseModel, nothing here is transient, so every field, imei and key
 * included, is written when the object is serialized. Callers use the five-argument constructor
 * for the device fields and add the rest through setters, and anything not set stays null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABBaseRequest implements Serializable {

    private          String imei;
    private          String version;
    private          String prd;
    private          String key;
    private          String deviceToken;
    //control group
    private          String controlGroup;
    private          String cleverTapUserId;
    //pushToken
    private          String pushToken;
    private          String mobile;
    private          String ticket_no;

    /**
     * Empty constructor for serializers and for callers that fill fields one at a time; all ten
     * fields start null.
     */
    public ABBaseRequest(){
    }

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

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getTicket_no() {
        return ticket_no;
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

    public void setPrd(String prd) {
        this.prd = prd;
    }


    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Fills only imei, version, prd, key and deviceToken, in that order. controlGroup,
     * cleverTapUserId, pushToken, mobile and ticket_no stay null until set.
     */
    public ABBaseRequest(String imei, String version, String prd, String key, String deviceToken){
        this.imei=imei;
        this.version=version;
        this.prd=prd;
        this.key=key;
        this.deviceToken=deviceToken;
    }
}
