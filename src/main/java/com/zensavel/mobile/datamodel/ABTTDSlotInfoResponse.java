/*
 * Persistable record of one booked slot: slot name, address, time and darshan date, boarding and
 * dropping points, laddu count, amounts and charges, up and down routes with validity dates,
 * ticketNo, ttdDharshanTktDownload, isLoggedIn, order_id, and three title and description pairs.
 * SugarRecord stores every field as a column, since none carries @Ignore. It shares many field
 * names with ABTTDSlotAvailabilityResponse but adds the ticket, order and guidance fields and
 * lacks status, message and capacity.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABTTDSlotInfoResponse extends SugarRecord implements Serializable{

    private String ttdSlotName;
    private String ttdSlotAddress;
    private String ttdSlotTime;
    private String darshanDate;
    private String ttdBoardingTxt;
    private String ttdBoardingPoint;
    private String ttdDroppingPoint;
    private String noOfLaddu;
    private String darshanAmount;
    /**
     * A String here but an int in ABTTDDharshanSlotInfo; converting between them needs parsing,
     * and an empty or non-numeric string would fail.
     */
    private String tmlUpDownCharges;
    private String tsrtcServiceCharges;

    private String upRoute;
    private String downRoute;
    private String tmlUpValidityFromDate;
    private String tmlUpValidityToDate;
    private String tmlDownValidityFromDate;
    private String tmlDownValidityToDate;
    /**
     * Ticket and order details share a row with the slot details, so one saved record carries
     * both; nothing here links them to another table.
     */
    private String ticketNo;
    private String ttdDharshanTktDownload;
    /**
     * A String rather than a boolean, so the caller decides which text counts as logged in; null
     * means never set.
     */
    private String isLoggedIn;
    /**
     * The underscore name carries into getOrder_id and setOrder_id. Sugar ORM derives column names
     * from field names, so renaming any field here changes its database column.
     */
    private String order_id;

    /**
     * Three title and description pairs follow, guidelines, things to remember and checklist, each
     * title matched to the description with the same prefix; all are plain text columns.
     */
    private String guideLinesTitle;
    private String guideLinesDescription;
    private String thingsToRememberTitle;
    private String thingsToRememberDescription;
    private String checkListTitle;
    private String checkListDescription;

    /**
     * Leaves every field null; Sugar ORM needs this empty constructor to build instances from
     * rows.
     */
    public ABTTDSlotInfoResponse() {
    }

    public String getCheckListDescription() {
        return checkListDescription;
    }

    public String getCheckListTitle() {
        return checkListTitle;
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

    public String getGuideLinesDescription() {
        return guideLinesDescription;
    }

    public String getGuideLinesTitle() {
        return guideLinesTitle;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public String getNoOfLaddu() {
        return noOfLaddu;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getThingsToRememberDescription() {
        return thingsToRememberDescription;
    }

    public String getThingsToRememberTitle() {
        return thingsToRememberTitle;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTmlDownValidityFromDate() {
        return tmlDownValidityFromDate;
    }

    public String getTmlDownValidityToDate() {
        return tmlDownValidityToDate;
    }

    public String getTmlUpDownCharges() {
        return tmlUpDownCharges;
    }

    public String getTmlUpValidityFromDate() {
        return tmlUpValidityFromDate;
    }

    public String getTmlUpValidityToDate() {
        return tmlUpValidityToDate;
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

    public String getTtdDharshanTktDownload() {
        return ttdDharshanTktDownload;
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

    public void setCheckListDescription(String checkListDescription) {
        this.checkListDescription = checkListDescription;
    }

    public void setCheckListTitle(String checkListTitle) {
        this.checkListTitle = checkListTitle;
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

    public void setGuideLinesDescription(String guideLinesDescription) {
        this.guideLinesDescription = guideLinesDescription;
    }

    public void setGuideLinesTitle(String guideLinesTitle) {
        this.guideLinesTitle = guideLinesTitle;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setNoOfLaddu(String noOfLaddu) {
        this.noOfLaddu = noOfLaddu;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setThingsToRememberDescription(String thingsToRememberDescription) {
        this.thingsToRememberDescription = thingsToRememberDescription;
    }

    public void setThingsToRememberTitle(String thingsToRememberTitle) {
        this.thingsToRememberTitle = thingsToRememberTitle;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTmlDownValidityFromDate(String tmlDownValidityFromDate) {
        this.tmlDownValidityFromDate = tmlDownValidityFromDate;
    }

    public void setTmlDownValidityToDate(String tmlDownValidityToDate) {
        this.tmlDownValidityToDate = tmlDownValidityToDate;
    }

    public void setTmlUpDownCharges(String tmlUpDownCharges) {
        this.tmlUpDownCharges = tmlUpDownCharges;
    }

    public void setTmlUpValidityFromDate(String tmlUpValidityFromDate) {
        this.tmlUpValidityFromDate = tmlUpValidityFromDate;
    }

    public void setTmlUpValidityToDate(String tmlUpValidityToDate) {
        this.tmlUpValidityToDate = tmlUpValidityToDate;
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

    public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
        this.ttdDharshanTktDownload = ttdDharshanTktDownload;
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
