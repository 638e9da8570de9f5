/*
 * Carries the parameters of a service request as string fields plus a filter string, cross-sell
 * markers, booking and fare details and deep-link attribution data. Each method only reads or
 * writes one field, with no validation, defaulting or conversion. Several values have look-alike
 * fields stored separately, so which setter a caller uses decides which getter sees the value. The
 * argument constructors fill sourceid, destinationid, jdate, filters, imei, version, prd and
 * deviceToken, and imei and version are transient, so Java serialization drops them.
 */
package com.zensavel.mobile.datamodel;

import com.adjust.sdk.AdjustAttribution;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields and any field change
 * stops older serialized copies from reading back. Serializing throws NotSerializableException if
 * a non-null value in adjustAttributionObj or adjustDeeplinkData is not serializable at run time.
 */
public class ABServiceRequest implements Serializable {
    /**
     * The constructors and setSourceid or setSourceId fill sourceid; the sourceID field further
     * down is distinct and never receives this value.
     */
    private String sourceid;
    private String destinationid;
    private String jdate;
    private String filters;
    /**
     * Java serialization skips transient fields, so a copy read back from a stream has imei and
     * version null until they are set again.
     */
    private transient String imei;
    private transient String version;
    private String prd;
    /**
     * deviceToken is not transient, so unlike imei and version it survives serialization.
     */
    private String deviceToken;

    private String onwardBoardingPointId;
    private String onwardDroppingPointId;
    private String isFromAlternateRouteCrossSell;

    /**
     * The three isFromAlternate markers are independent strings; nothing here stops more than one
     * being set at the same time or interprets their text.
     */
    public String getIsFromAlternateRouteCrossSell() {
        return isFromAlternateRouteCrossSell;
    }

    public void setIsFromAlternateRouteCrossSell(String isFromAlternateRouteCrossSell) {
        this.isFromAlternateRouteCrossSell = isFromAlternateRouteCrossSell;
    }

    public String getIsFromAlternateDateCrossSell() {
        return isFromAlternateDateCrossSell;
    }

    public void setIsFromAlternateDateCrossSell(String isFromAlternateDateCrossSell) {
        this.isFromAlternateDateCrossSell = isFromAlternateDateCrossSell;
    }

    private String isFromAlternateDateCrossSell;

    public String getIsFromAlternateFlightCrossSell() {
        return isFromAlternateFlightCrossSell;
    }

    public void setIsFromAlternateFlightCrossSell(String isFromAlternateFlightCrossSell) {
        this.isFromAlternateFlightCrossSell = isFromAlternateFlightCrossSell;
    }

    private String isFromAlternateFlightCrossSell;

    /**
     * Reads destionationID, which is distinct from destinationid and destId; setDestinationid and
     * setDestinationId never change it.
     */
    public String getDestionationID() {
        return destionationID;
    }

    public void setDestionationID(String destionationID) {
        this.destionationID = destionationID;
    }

    /**
     * Reads sourceID, not sourceid, so it returns null unless setSourceID was called, even after a
     * constructor filled sourceid.
     */
    public String getSourceID() {
        return sourceID;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    private String sourceID;

    public String getDestinationName() {
        return destinationName;
    }

    private String destinationName;

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getSourceName() {
        return sourceName;
    }

    private String sourceName;

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    private String destionationID;


    public String getIsReturnJourney() {
        return isReturnJourney;
    }

    private String isReturnJourney;

    public void setIsReturnJourney(String isReturnJourney) {
        this.isReturnJourney = isReturnJourney;
    }

    public String getOnwardOperatorId() {
        return onwardOperatorId;
    }

    private String onwardOperatorId;

    public void setOnwardOperatorId(String onwardOperatorId) {
        this.onwardOperatorId = onwardOperatorId;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    private String operatorID;

    private String serviceKey;

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    private String api;

    public Map<String, String> getAdjustDeeplinkData() {
        return adjustDeeplinkData;
    }

    public void setAdjustDeeplinkData(Map<String, String> adjustDeeplinkData) {
        this.adjustDeeplinkData = adjustDeeplinkData;
    }

    /**
     * Declared as Map, so whether this object serializes depends on the concrete map passed in;
     * the reference is kept as given, so later changes to that map show up here.
     */
    private Map<String,String> adjustDeeplinkData;

    public AdjustAttribution getAdjustAttributionObj() {
        return adjustAttributionObj;
    }

    /**
     * isFirstBooking, rescheduleEnabled and controlGroup are strings with no conversion; callers
     * decide what text they treat as true.
     */
    private String isFirstBooking;

    public String getIsFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }

    /**
     * Stored by reference exactly as set; this class reads none of its contents.
     */
    private AdjustAttribution adjustAttributionObj;
    private String adjustDeeplink;

    public String getAdjustDeeplink() {
        return adjustDeeplink;
    }

    public void setAdjustDeeplink(String adjustDeeplink) {
        this.adjustDeeplink = adjustDeeplink;
    }

    public void setAdjustAttributionObj(AdjustAttribution adjustAttributionObj) {
        this.adjustAttributionObj = adjustAttributionObj;
    }

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    private String controlGroup;

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    private String rescheduleEnabled;


    public String getApi() {
        return api;
    }

    public String getTravelPartnerKey() {
        return travelPartnerKey;
    }

    public void setTravelPartnerKey(String travelPartnerKey) {
        this.travelPartnerKey = travelPartnerKey;
    }

    private String travelPartnerKey;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    private String stateCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    private String ticketNum;

    public String getTotalBaseFare() {
        return totalBaseFare;
    }

    public void setTotalBaseFare(String totalBaseFare) {
        this.totalBaseFare = totalBaseFare;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    /**
     * Both fares are text; nothing keeps totalFare consistent with totalBaseFare or checks that
     * either is numeric.
     */
    private String totalBaseFare;
    private String totalFare;

    public void setApi(String api) {
        this.api = api;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    private String cleverTapUserId;
    private String pushToken;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    /**
     * A third destination id, separate from destinationid and destionationID; only setDestId
     * writes it.
     */
    private String destId;

    /**
     * Separate from jdate: the constructors and setJdate fill jdate, read by getJdate, while
     * getjDate and setjDate use only this field, so the two can hold different values.
     */
    private String jDate;

    public String getjDate() {
        return jDate;
    }

    public void setjDate(String jDate) {
        this.jDate = jDate;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    /**
     * Writes the same destinationid field as setDestinationid; the two names differ only in a
     * capital I, so either has the same effect.
     */
    public void setDestinationId(String destinationid) {
        this.destinationid = destinationid;
    }

    /**
     * Same effect as setSourceid, since both write sourceid, while setSourceID writes the separate
     * sourceID field.
     */
    public void setSourceId(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getOnwardDroppingPointId() {
        return onwardDroppingPointId;
    }

    public void setOnwardDroppingPointId(String onwardDroppingPointId) {
        this.onwardDroppingPointId = onwardDroppingPointId;
    }

    public String getOnwardBoardingPointId() {
        return onwardBoardingPointId;
    }

    public void setOnwardBoardingPointId(String onwardBoardingPointId) {
        this.onwardBoardingPointId = onwardBoardingPointId;
    }

    /**
     * Fills the eight fields of the shorter constructor plus both onward point ids, storing each
     * argument as given; every other field, accountID and the cross-sell markers included, starts
     * null.
     */
    public ABServiceRequest(String sourceid, String destinationid, String jdate, String filters,
                            String imei, String version, String prd, String deviceToken, String onwardBoardingPointId, String onwardDroppingPointId) {
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.jdate = jdate;
        this.filters = filters;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.deviceToken = deviceToken;
        this.onwardBoardingPointId = onwardBoardingPointId;
        this.onwardDroppingPointId = onwardDroppingPointId;
    }

    /**
     * Same as the ten-argument form but leaves onwardBoardingPointId and onwardDroppingPointId
     * null. All eight parameters are Strings, so a swapped order compiles and stores values in the
     * wrong fields.
     */
    public ABServiceRequest(String sourceid, String destinationid, String jdate, String filters,
                            String imei, String version, String prd, String deviceToken) {
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.jdate = jdate;
        this.filters = filters;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.deviceToken = deviceToken;
    }
    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    private String accountID;

    /**
     * Leaves every field null; values come only through setters.
     */
    public ABServiceRequest() {
    }

}
