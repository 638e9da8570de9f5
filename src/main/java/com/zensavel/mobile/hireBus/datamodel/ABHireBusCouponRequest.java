/*
 * Collects the fare, trip, coupon and user and device details for a coupon check, as plain string
 * fields with getters and setters. Nothing is validated or computed here: fares, service tax and
 * the round-trip flag are stored exactly as the caller sets them. Field names mix snake_case and
 * camelCase and carry no SerializedName, so a reflection-based JSON mapper such as Gson would use
 * them verbatim as keys.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusCouponRequest {


    /**
     * Under reflection-based serialization the snake_case field names double as wire keys, so
     * renaming a field changes the request the server sees.
     */
    private String  hire_id ;

    /**
     * basefare, finalfare and serviceTax are text, so any sums or discounts must be worked out
     * before they are set; this class does no arithmetic.
     */
    private String basefare ;

    private String  finalfare;

    private String  serviceTax ;

    private String  slab_id ;

    private String  prd   ;

    /**
     * Start and end dates and times are four independent strings; nothing here keeps end after
     * start or enforces a format.
     */
    private String   start_date;

    private String  end_date ;

    private String start_time ;

    private String end_time   ;

    private String local_mode ;

    private String   key ;

    private String  coupon_code;

    /**
     * is_round_trip is a string flag rather than a boolean, so the caller chooses its spelling and
     * it is sent as given.
     */
    private String    is_round_trip ;

    private String version;

    private String mobile;

    private String email;

    private String pushToken;

    private String cleverTapUserId;

    private String controlGroup;

    /**
     * The explicit null matches the Java default, so deviceToken stays null unless setDeviceToken
     * is called; Gson leaves null fields out of its output unless serializeNulls is enabled.
     */
    private String deviceToken=null;

    private String imei;

    public String getBasefare() {
        return basefare;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFinalfare() {
        return finalfare;
    }

    public String getHire_id() {
        return hire_id;
    }

    public String getImei() {
        return imei;
    }

    public String getIs_round_trip() {
        return is_round_trip;
    }

    public String getKey() {
        return key;
    }

    public String getLocal_mode() {
        return local_mode;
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

    public String getServiceTax() {
        return serviceTax;
    }

    public String getSlab_id() {
        return slab_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getVersion() {
        return version;
    }

    public void setBasefare(String basefare) {
        this.basefare = basefare;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFinalfare(String finalfare) {
        this.finalfare = finalfare;
    }

    public void setHire_id(String hire_id) {
        this.hire_id = hire_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIs_round_trip(String is_round_trip) {
        this.is_round_trip = is_round_trip;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocal_mode(String local_mode) {
        this.local_mode = local_mode;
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

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public void setSlab_id(String slab_id) {
        this.slab_id = slab_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
