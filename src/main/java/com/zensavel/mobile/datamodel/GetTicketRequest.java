/*
 * Holds the parameters of a ticket request: order and payment references, phone number and email,
 * source and destination ids, device and push tokens, and a set of check flags. It is filled
 * either by the 11-argument constructor or field by field through setters, and it does no
 * validation. Every field is a String that may stay null.
 */
package com.zensavel.mobile.datamodel;

public class GetTicketRequest {

    /**
     * imei and version are transient, so a serializer that honours the modifier leaves them out
     * even after setImei, setVersion or the constructor has filled them; neither has a getter.
     */
    private transient String imei;
    private String pushToken;
    private transient String version;

    private String phonenum;
    private String emailid;

    private String abhiprimecheck;
    private String primeId;

    /**
     * emailid, deviceToken and prd have setters but no getters, so they can be
     * written here and never read back in this class.
     */
    private String api;

    private String assuredCheck;

    private String controlGroup;

    private String cleverTapUserId;

    private String deviceToken;
    /**
     * insuranceCheck, isEnabledWhatsApp and precancelcheck, like assuredCheck and abhiprimecheck,
     * hold flags as Strings rather than booleans, so an unset flag is null and no value is
     * restricted here.
     */
    private String insuranceCheck;
    private String isEnabledWhatsApp;
    private String order_id;
    private String paymentRefId;
    private String precancelcheck;
    private String prd;
    private String rtn_api;
    private String sourceid;
    private String destinationid;

    /**
     * Leaves every field null; setters then fill fields one at a time.
     */
    public GetTicketRequest() {
    }

    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public String getInsuranceCheck() {
        return insuranceCheck;
    }

    public String getIsEnabledWhatsApp() {
        return isEnabledWhatsApp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public String getPrecancelcheck() {
        return precancelcheck;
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

    public String getSourceid() {
        return sourceid;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmailId(String emailId) {
        this.emailid = emailId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInsuranceCheck(String insuranceCheck) {
        this.insuranceCheck = insuranceCheck;
    }

    public void setIsEnabledWhatsApp(String isEnabledWhatsApp) {
        this.isEnabledWhatsApp = isEnabledWhatsApp;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPrecancelcheck(String precancelcheck) {
        this.precancelcheck = precancelcheck;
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

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Takes eleven Strings by position, so arguments given in the wrong order, such as rtn_api and
     * api, compile silently and land in the wrong fields. Fields it does not take, such as
     * pushToken, paymentRefId, primeId, controlGroup and the check flags, stay null until their
     * setters are called.
     */
    public GetTicketRequest(String rtn_api, String api, String order_id, String phonenum, String emailid, String imei, String version, String prd, String deviceToken, String sourceid, String destinationid) {
        this.rtn_api = rtn_api;
        this.api = api;
        this.order_id = order_id;
        this.phonenum = phonenum;
        this.emailid = emailid;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.deviceToken = deviceToken;
        this.sourceid = sourceid;
        this.destinationid = destinationid;
    }
}
