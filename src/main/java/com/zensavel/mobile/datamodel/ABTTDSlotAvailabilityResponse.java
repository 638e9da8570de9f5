/*
 * Serializable result of a slot availability check: status and message, an availability message
 * and remaining capacity, boarding and dropping points, slot name, address and time, darshan
 * amount and date, laddu count, up and down routes with validity date ranges, service charges and
 * a total amount. Every value is a String, so numbers and dates arrive unparsed and any comparison
 * or sum needs conversion first. It nests an instance of its own type in ttdBookingInfo, so one
 * response can carry a second set of the same fields.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTTDSlotAvailabilityResponse implements Serializable{

    private String status;
    private String message;
    private String slotAvailMsg;
    /**
     * Text, not a number; parse it before comparing, and expect null if it was never set.
     */
    private String remainingCapacity;
    private String ttdBoardingTxt;
    private String ttdBoardingPoint;
    private String ttdDroppingPoint;
    private String ttdSlotName;
    private String ttdSlotAddress;
    private String darshanAmount;
    private String ttdSlotTime;
    private String noOfLaddu;
    private String upRoute;
    private String downRoute;
    /**
     * Validity ranges come in pairs, up from/to and down from/to. Being strings, their order is
     * not checked, so a range whose from date falls after its to date is stored as given.
     */
    private String tmlUpValidityFromDate;
    private String tmlUpValidityToDate;
    private String tmlDownValidityFromDate;
    private String tmlDownValidityToDate;
    private String tsrtcServiceCharges;
    private String darshanDate;
    private String totalTtdAccAmount;
    /**
     * Nested response of the same type, null unless setTtdBookingInfo is called. Because the type
     * is recursive, code walking it should not assume nesting stops at one level, and an instance
     * set as its own booking info forms a cycle. Java serialization handles such a cycle by
     * reference, but a hand-written traversal would loop.
     */
    private ABTTDSlotAvailabilityResponse ttdBookingInfo;

    /**
     * Leaves every field null, including the nested booking info.
     */
    public ABTTDSlotAvailabilityResponse() {
    }

    public String getDarshanAmount() {
        return darshanAmount;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public String getDownRoute() {
        return downRoute;
    }

    public String getMessage() {
        return message;
    }

    public String getNoOfLaddu() {
        return noOfLaddu;
    }

    public String getRemainingCapacity() {
        return remainingCapacity;
    }

    public String getSlotAvailMsg() {
        return slotAvailMsg;
    }

    public String getStatus() {
        return status;
    }

    public String getTmlDownValidityFromDate() {
        return tmlDownValidityFromDate;
    }

    public String getTmlDownValidityToDate() {
        return tmlDownValidityToDate;
    }

    public String getTmlUpValidityFromDate() {
        return tmlUpValidityFromDate;
    }

    public String getTmlUpValidityToDate() {
        return tmlUpValidityToDate;
    }

    public String getTotalTtdAccAmount() {
        return totalTtdAccAmount;
    }

    public String getTsrtcServiceCharges() {
        return tsrtcServiceCharges;
    }

    public String getTtdBoardingPoint() {
        return ttdBoardingPoint;
    }

    public String getTtdBoardingTxt() {
        return ttdBoardingTxt;
    }

    /**
     * Returns the nested object itself, so changes made through it show in this response.
     */
    public ABTTDSlotAvailabilityResponse getTtdBookingInfo() {
        return ttdBookingInfo;
    }

    public String getTtdDroppingPoint() {
        return ttdDroppingPoint;
    }

    public String getTtdSlotAddress() {
        return ttdSlotAddress;
    }

    public String getTtdSlotName() {
        return ttdSlotName;
    }

    public String getTtdSlotTime() {
        return ttdSlotTime;
    }

    public String getUpRoute() {
        return upRoute;
    }

    public void setDarshanAmount(String darshanAmount) {
        this.darshanAmount = darshanAmount;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public void setDownRoute(String downRoute) {
        this.downRoute = downRoute;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoOfLaddu(String noOfLaddu) {
        this.noOfLaddu = noOfLaddu;
    }

    public void setRemainingCapacity(String remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public void setSlotAvailMsg(String slotAvailMsg) {
        this.slotAvailMsg = slotAvailMsg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTmlDownValidityFromDate(String tmlDownValidityFromDate) {
        this.tmlDownValidityFromDate = tmlDownValidityFromDate;
    }

    public void setTmlDownValidityToDate(String tmlDownValidityToDate) {
        this.tmlDownValidityToDate = tmlDownValidityToDate;
    }

    public void setTmlUpValidityFromDate(String tmlUpValidityFromDate) {
        this.tmlUpValidityFromDate = tmlUpValidityFromDate;
    }

    public void setTmlUpValidityToDate(String tmlUpValidityToDate) {
        this.tmlUpValidityToDate = tmlUpValidityToDate;
    }

    public void setTotalTtdAccAmount(String totalTtdAccAmount) {
        this.totalTtdAccAmount = totalTtdAccAmount;
    }

    public void setTsrtcServiceCharges(String tsrtcServiceCharges) {
        this.tsrtcServiceCharges = tsrtcServiceCharges;
    }

    public void setTtdBoardingPoint(String ttdBoardingPoint) {
        this.ttdBoardingPoint = ttdBoardingPoint;
    }

    public void setTtdBoardingTxt(String ttdBoardingTxt) {
        this.ttdBoardingTxt = ttdBoardingTxt;
    }

    public void setTtdBookingInfo(ABTTDSlotAvailabilityResponse ttdBookingInfo) {
        this.ttdBookingInfo = ttdBookingInfo;
    }

    public void setTtdDroppingPoint(String ttdDroppingPoint) {
        this.ttdDroppingPoint = ttdDroppingPoint;
    }

    public void setTtdSlotAddress(String ttdSlotAddress) {
        this.ttdSlotAddress = ttdSlotAddress;
    }

    public void setTtdSlotName(String ttdSlotName) {
        this.ttdSlotName = ttdSlotName;
    }

    public void setTtdSlotTime(String ttdSlotTime) {
        this.ttdSlotTime = ttdSlotTime;
    }

    public void setUpRoute(String upRoute) {
        this.upRoute = upRoute;
    }
}
