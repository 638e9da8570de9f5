/*
 * Groups the parameters of a bus information request. A caller creates it with the implicit
 * no-argument constructor, sets the fields it needs and passes it on; each getter returns exactly
 * what was set, or null. Unlike ABBaseRequest, it does not implement Serializable, so it can go
 * through a JSON serializer but not through Java serialization.
 */
package com.zensavel.mobile.datamodel;

public class ABBusInfoRequest {
    private String prd;
    private String serviceKey;
    private String pushToken;
    private String deviceToken;
    private String api;
    private String jdate;
    private String safetyImgMapID;
    private String travelPartnerKey;
    /**
     * cleverTapUserId, pushToken, deviceToken and prd share names with ABBaseRequest fields but
     * are declared separately, because this class does not extend that one. A value set on one
     * object is not seen by the other.
     */
    private String cleverTapUserId;

    public String getApi() {
        return api;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getJdate() {
        return jdate;
    }

    public String getPrd() {
        return prd;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getSafetyImgMapID() {
        return safetyImgMapID;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getTravelPartnerKey() {
        return travelPartnerKey;
    }


    public void setApi(String api) {
        this.api = api;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSafetyImgMapID(String safetyImgMapID) {
        this.safetyImgMapID = safetyImgMapID;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setTravelPartnerKey(String travelPartnerKey) {
        this.travelPartnerKey = travelPartnerKey;
    }
}
