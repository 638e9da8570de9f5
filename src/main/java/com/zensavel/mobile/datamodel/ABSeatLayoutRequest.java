/*
 * Gathers the parameters for a seat-layout request: route ids, journey date, period, service key,
 * operator and order ids, device and push tokens, and several text flags. Callers build it through
 * the ten-argument constructor or the no-argument one plus setters. It is Serializable, but imei
 * and version are transient, so a serialized copy arrives without them. It is not a database
 * record.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class  ABSeatLayoutRequest implements Serializable{

    private String onward_api;
    private String operatorId;
    private String orderId;
    private String jdate;
    private String rescheduleEnabled;
    private String api;
    private String ticketNum;

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    /**
     * Returns disableFF, which only setDisableFF writes; no constructor sets it.
     */
    public String getDisableFF() {
        return disableFF;
    }

    private String cleverTapUserId;
    private String isReturnJourney;
    private String controlGroup;

    private String destinationid;
    /**
     * Leaves every field null; the caller must set each needed value through setters.
     */
    public ABSeatLayoutRequest(){

    }

    public String getApi() {
        return api;
    }

    /**
     * Getter and setter spellings differ: setDestinationId writes this destinationid field, and
     * the same holds for getSourceid and setSourceId.
     */
    public String getDestinationid() {
        return destinationid;
    }

    public String getImei() {
        return imei;
    }

    public String getIsCatCardChecked() {
        return isCatCardChecked;
    }

    /**
     * Flags such as this one are Strings, so the caller chooses the encoding and null stays
     * distinct from any false value.
     */
    public String getIsReturnJourney() {
        return isReturnJourney;
    }

    public String getIsSingleLady() {
        return isSingleLady;
    }

    public String getJdate() {
        return jdate;
    }

    public String getOnward_api() {
        return onward_api;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrd() {
        return prd;
    }

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public String getVersion() {
        return version;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDestinationId(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDisableFF(String disableFF) {
        this.disableFF = disableFF;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsCatCardChecked(String isCatCardChecked) {
        this.isCatCardChecked = isCatCardChecked;
    }

    public void setIsReturnJourney(String isReturnJourney) {
        this.isReturnJourney = isReturnJourney;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public void setOnward_api(String onward_api) {
        this.onward_api = onward_api;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setSourceId(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String disableFF;

    private String sourceid;

    private String prd;
    private String serviceKey;
    /**
     * transient excludes imei and version from Java serialization. After a round trip both read
     * null, even when the constructor set them.
     */
    private transient String imei;
    private transient String version;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Two fields share one declaration; deviceToken is set by the constructor, while pushToken is
     * set only through its setter.
     */
    private String isCatCardChecked, deviceToken;
    private String isSingleLady;
    private String pushToken;

    /**
     * The constructor stores DateOfJourney in jdate and period in prd. The other eight arguments
     * go to fields of the same name. The fields it does not cover, such as onward_api, operatorId,
     * orderId, ticketNum, api and pushToken, stay null until their setters run.
     */
    public ABSeatLayoutRequest(String sourceid, String destinationid, String DateOfJourney, String period, String serviceKey, String imei, String version, String isCatCardChecked, String deviceToken, String isSingleLady){
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.jdate = DateOfJourney;
        this.prd = period;
        this.serviceKey = serviceKey;
        this.imei = imei;
        this.version = version;
        this.isCatCardChecked = isCatCardChecked;
        this.deviceToken = deviceToken;
        this.isSingleLady = isSingleLady;

    }
}
