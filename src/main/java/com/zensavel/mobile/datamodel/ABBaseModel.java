/*
 * Carries device, session and customer values as a mutable bean that a serializer writes out.
 * Callers either pass nine of them to the long constructor, or start empty and fill fields through
 * setters. Java serialization, and any serializer that honours the modifier, skips the transient
 * fields imei, version and key. Every other field, prd included, travels with the object. No
 * method reads another field, so calls can come in any order, and any field left unset stays null.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABBaseModel {

    /**
     * Transient: this value is held in memory for this object but left out of any serialized form
     * that honours the modifier. The same holds for version and key.
     */
    transient         private String imei;
    transient         private String version;
    private          String pushToken;
    /**
     * setPg stores the caller's list and getPg returns that same list, so a change made through
     * either reference changes what the model holds. Null is accepted.
     */
    private          ArrayList<String>     pg;
    private          String     prd;
    transient        private    String     key;
    private          String    deviceToken;
    private          String authenticate;
    //control group
    private          String controlGroup;
    /**
     * There is no getter for imei, version or prd; they can be set but only read through
     * reflection or a serializer.
     */
    private          String cleverTapUserId;

    private          String mobileNum;
    private          String primeId;
    private          String amount;
    private          String isFullOffers;
    private          String api;
    private          String rtn_api;
    private          String customerName;
    private          String emailID;
    /**
     * Leaves every field null, so a serializer or caller can fill the fields one at a time.
     */
    public ABBaseModel(){
    }
    public String getAmount() {
        return amount;
    }

    public String getApi() {
        return api;
    }

    public String getAuthenticate() {
        return authenticate;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getIsFullOffers() {
        return isFullOffers;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public ArrayList<String> getPg() {
        return pg;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getRtn_api() {
        return rtn_api;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setAuthenticate(String authenticate) {
        this.authenticate = authenticate;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsFullOffers(String isFullOffers) {
        this.isFullOffers = isFullOffers;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setPg(ArrayList<String> pg) {
        this.pg = pg;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRtn_api(String rtn_api) {
        this.rtn_api = rtn_api;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sets nine fields and leaves the rest null: pushToken, pg, controlGroup, cleverTapUserId,
     * amount, api, rtn_api, customerName and emailID. Every parameter is a String, so swapping two
     * arguments, say key and deviceToken, still compiles and only shows up as wrong data.
     */
    public ABBaseModel(String imei, String version, String prd, String key, String deviceToken, String isFullOffers, String primeId, String authenticate, String mobileNum){
        this.imei=imei;
        this.version=version;
        this.prd=prd;
        this.key=key;
        this.deviceToken=deviceToken;
        this.isFullOffers=isFullOffers;
        this.primeId=primeId;
        this.authenticate=authenticate;
        this.mobileNum=mobileNum;
    }
}
