/*
 * Holds the details of one booked bus ticket for the cancellation flow, such as fares and charges,
 * boarding and dropping data, operator and PNR references, opt-in flags and nested refund and
 * payment data. Every value is a String except the three nested objects. The 21-argument
 * constructor fills the core booking fields, and those fields have getters but no setters. Every
 * field declared after reportingTime is filled only through its own setter, except that abhicash
 * is a constructor field. Serializable lets a whole instance travel as one object through Java
 * serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABCancelTicketDetails implements Serializable {

    private String abhibuscharges;

    private String cancellationcharges;

    private String boarding_time;

    private String Bus_Start_Time;

    private String Adult_Seats;

    private String Collect_amt;

    private String Discount_Amt;

    private String Original_Amount;

    private String Service_Tax_Amount;

    private String Journey_Date;

    private String operatorname;

    private String ticketnumber;

    private String Name;

    private String source_name;

    private String dest_name;

    private String layouttype;

    private String Boarding_Place_Name;

    /**
     * Lower-case landmark is filled only by the constructor and read by getLandMark. It is a
     * separate field from the capitalised Landmark below, which setLandmark writes and getLandmark
     * reads.
     */
    private String landmark;

    private String insuranceAmt;

    /**
     * abhicash and reportingTime are the last two constructor arguments and have no setters. The
     * remaining fields in this block start as null and change only through their setters.
     */
    private String abhicash;
    private String reportingTime;
    private String Landmark;
    private String expiryTimeForFcAssured;
    private String totalAmount;
    private String reasonForNotAllowedCancellation;
    private String operatorPnr;
    private String droppingLandmark;
    private String serviceNumber;
    private String droppingDateTime;
    private String boardingDateTime;
    private String busType;
    private String droppingPlace;
    private String busPartnerPnr;
    private String assuredCancelAmount;
    /**
     * The TwfFormat fields are separate strings from boarding_time, Bus_Start_Time and
     * reportingTime. No method here converts one into the other, so each must be set on its own.
     */
    private String reportingTimeTwfFormat;
    private String boardingTimeTwfFormat;
    /**
     * The "is..." flags are Strings, not booleans, so callers must compare their text. A flag that
     * was never set stays null, not false.
     */
    private String isAssuredOpted;
    private String busStartTimeTwfFormat;
    private String isOperatorTermsAvail;

    private String isFcOpted;

    private String abhicashRefundMsg;

    /**
     * Java serialization of an instance whose nested values are non-null needs TTDDarshanSlotInfo,
     * FarePaymentSourcesResponse and ABRefundTermsInfo to be serializable as well.
     */
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;
    private ABRefundTermsInfo refundTermsInfo;

    /**
     * Leaves every field null, so each value must come from a setter. The constructor-only fields
     * have no setter, so they keep their null here.
     */
    public ABCancelTicketDetails()
    {
    }

    /**
     * Every parameter is a String matched by position, so two swapped arguments still compile and
     * silently land in the wrong fields. Fields not listed here, from abhicashRefundMsg onward,
     * are left null.
     */
    public ABCancelTicketDetails(String abhiBusCharges, String cancellationCharges, String boardingTime,String busStartTime, String adultSeats, String collect_amt, String discount_amt, String originalAmount, String serviceTaxAmount, String journey_date, String operatorname, String ticketnumber, String name, String sourceName, String destName, String layoutType, String boardingPlaceName, String landmark,String insuranceAmount,String abhicash, String reportingTime) {

        super();
        this.abhibuscharges = abhiBusCharges;
        this.cancellationcharges = cancellationCharges;
        this.boarding_time = boardingTime;
        // Plain assignments like this work because each field name differs from its parameter in
        // case or spelling, for example Name versus name, so no this. prefix is needed.
        Bus_Start_Time = busStartTime;
        Adult_Seats = adultSeats;
        Collect_amt = collect_amt;
        Discount_Amt = discount_amt;
        Original_Amount = originalAmount;
        Service_Tax_Amount = serviceTaxAmount;
        Journey_Date = journey_date;
        this.operatorname = operatorname;
        this.ticketnumber = ticketnumber;
        Name = name;
        this.source_name = sourceName;
        this.dest_name = destName;
        this.layouttype = layoutType;
        Boarding_Place_Name = boardingPlaceName;
        // Writes the lower-case landmark field, so getLandmark, which reads Landmark, will not
        // return this value.
        this.landmark = landmark;
        this.insuranceAmt = insuranceAmount;
        this.abhicash = abhicash;
        this.reportingTime = reportingTime;
    }

    public String getAbhiBusCharges() {
        return abhibuscharges;
    }

    public String getAbhiCash() {
        return  abhicash;
    }

    public String getAbhicashRefundMsg() {
        return abhicashRefundMsg;
    }

    /**
     * Returns the value given to setLandmark, not the landmark constructor argument; that one
     * comes from getLandMark.
     */
    public String getLandmark() {
        return Landmark;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public String getCancellationCharges() {
        return cancellationcharges;
    }

    public String getBoarding_time() {
        return boarding_time;
    }

    public String getBus_Start_Time() {
        return Bus_Start_Time;
    }

    public String getAdult_Seats() {
        return Adult_Seats;
    }

    public String getCollect_amt() {
        return Collect_amt;
    }

    public String getDiscount_Amt() {
        return Discount_Amt;
    }

    public String getOriginal_Amount() {
        return Original_Amount;
    }

    public String getService_Tax_Amount() {
        return Service_Tax_Amount;
    }

    public String getJourney_Date() {
        return Journey_Date;
    }

    public String getOperatorName() {
        return operatorname;
    }

    public String getTicketNumber() {
        return ticketnumber;
    }

    public String getName() {
        return Name;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getDest_name() {
        return dest_name;
    }

    public String getLayoutType() {
        return layouttype;
    }

    public String getBoarding_Place_Name() {
        return Boarding_Place_Name;
    }

    /**
     * Returns the landmark constructor argument. It differs from getLandmark only by a capital M,
     * and the two can hold different values.
     */
    public String getLandMark() {
        return landmark;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public String getBusPartnerPnr() {
        return busPartnerPnr;
    }

    public String getExpiryTimeForFcAssured() {
        return expiryTimeForFcAssured;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getReasonForNotAllowedCancellation() {
        return reasonForNotAllowedCancellation;
    }

    public String getOperatorPnr() {
        return operatorPnr;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getBusType() { return busType; }

    public String getDroppingPlace() {
        return droppingPlace;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public String getReportingTimeTwfFormat() {
        return reportingTimeTwfFormat;
    }

    public String getBoardingTimeTwfFormat() {
        return boardingTimeTwfFormat;
    }

    public String getIsAssuredOpted() {
        return isAssuredOpted;
    }

    public String getBusStartTimeTwfFormat() {
        return busStartTimeTwfFormat;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    /**
     * Stays null unless setTtdDarshanSlotInfo was called, because the constructors never set it.
     */
    public TTDDarshanSlotInfo getTtdDarshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object too.
     */
    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    /**
     * Reads the refundTermsInfo field; the getter and setter names keep the lower-case "a" prefix,
     * so any rename must change both together.
     */
    public ABRefundTermsInfo getaBRefundTermsInfo() {
        return refundTermsInfo;
    }

    /**
     * Changes only the capitalised Landmark field; getLandMark still returns the constructor's
     * value.
     */
    public void setLandmark(String Landmark) {
        this.Landmark = Landmark;
    }

    public void setAbhicashRefundMsg(String abhicashRefundMsg) {
        this.abhicashRefundMsg = abhicashRefundMsg;
    }

    public void setBusPartnerPnr(String busPartnerPnr) {
        this.busPartnerPnr = busPartnerPnr;
    }

    public void setExpiryTimeForFcAssured(String expiryTimeForFcAssured) {
        this.expiryTimeForFcAssured = expiryTimeForFcAssured;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setReasonForNotAllowedCancellation(String reasonForNotAllowedCancellation) {
        this.reasonForNotAllowedCancellation = reasonForNotAllowedCancellation;
    }

    public void setOperatorPnr(String operatorPnr) {
        this.operatorPnr = operatorPnr;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public void setBusType(String busType) { this.busType = busType; }

    public void setDroppingPlace(String droppingPlace) {
        this.droppingPlace = droppingPlace;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
    }

    public void setReportingTimeTwfFormat(String reportingTimeTwfFormat) {
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
    }

    public void setBoardingTimeTwfFormat(String boardingTimeTwfFormat) {
        this.boardingTimeTwfFormat = boardingTimeTwfFormat;
    }

    public void setIsAssuredOpted(String isAssuredOpted) {
        this.isAssuredOpted = isAssuredOpted;
    }

    public void setBusStartTimeTwfFormat(String busStartTimeTwfFormat) {
        this.busStartTimeTwfFormat = busStartTimeTwfFormat;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public void setTtdDarshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getFarePaymentSources.
     */
    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public void setaBRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }
}
