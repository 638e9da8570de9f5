/*
 * Carries the details of one ticket as a plain data object: route, journey times, boarding and
 * dropping points, passengers and seats, fare parts, operator and crew contacts, and several
 * flags, links and tokens. Nearly every value, including amounts, dates, coordinates and flags, is
 * held as a String and returned exactly as stored, so any parsing is left to callers. The
 * 24-argument constructor fills the core trip fields, many of which have no setter. Every field
 * the constructor leaves out has a setter and is filled afterwards one at a time.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes the referenced passenger, fare, contact and slot
 * objects, so those types must be serializable too or writing fails.
 */
public class GetTicket implements Serializable {

    /**
     * Charges and discounts are kept as unparsed text, and nothing here checks that they are
     * numeric, so a null or malformed value reaches whoever converts it.
     */
    private String Service_Number;
    private String operatorDiscount;
    private String otherDiscount;
    private String levyFee;
    private String serviceFee;
    private String serviceCharge;
    private String tollFee;
    /**
     * A flag held as text rather than a boolean, so callers compare strings, and no set of allowed
     * values is fixed here.
     */
    private String rescheduleEnabled;

    /**
     * From PNR down to passengerdetails, every field except baseFare, tripType and Service_Name
     * lacks a setter, so in this class only the 24-argument constructor assigns them, and on an
     * instance made with the no-argument constructor they stay null.
     */
    private String PNR;
    private String From;
    private String To;
    private String JourneyDate;
    private String Passenger1;
    private String SelectedSeats;
    private String CustPhoneNumber;
    private String Discount;
    private String Fare;
    private String layouttype;
    private String Reporting_Time;
    private String Departure_Time;
    private String Boarding_At;
    private String Landmark;
    private String Operator_Name;
    private String sourceid;
    private String destinationid;
    /**
     * Not a constructor argument, so it is filled only through setBaseFare, unlike Fare, which has
     * no setter.
     */
    private String baseFare;
    private String serviceTaxAmt;
    private String abhicash;
    private String insuranceAmt;
    private String history_id;
    private String tripType;
    private String Service_Name;
    /**
     * The constructor stores the caller's list itself and getPassengerdetails returns that same
     * list, so a change made through either reference is seen by both.
     */
    private ArrayList<TripPassengers> passengerdetails;
    private String Operator_PNR;
    /**
     * Boarding and dropping date-times come only from setters and are stored as given, with no
     * parsing and no check that one comes before the other.
     */
    private String boardingDateTime;
    private String droppingDateTime;
    /**
     * Each point's coordinates are one String rather than two numbers; how latitude and longitude
     * are joined inside it is not decided by this class.
     */
    private String bpLatLong;
    private String dpLatLong;
    private String droppingLandmark;
    /**
     * Kept apart from Fare and set only by setters; nothing here relates the original and current
     * values, so keeping them consistent is up to whoever fills the object.
     */
    private String Original_Fare;
    private String Original_Amt;
    private String ServiceKey;
    /**
     * A list held by reference and set independently of the fareDetails list on GetTicketResponse;
     * nothing copies one into the other.
     */
    private ArrayList<ABFareInfoResponse> fareDetails;
    /**
     * DownloadTicket and DownloadTicketNew are independent fields with separate accessors, and
     * setting one leaves the other unchanged.
     */
    private String DownloadTicket;
    private String Status;
    /**
     * Held beside Departure_Time as a separate value; nothing derives one from the other, so each
     * must be set on its own.
     */
    private String departureTimeTwfFormat;
    /**
     * busPartnerDetails and crewDetails share the element type BusContactDetails but are separate
     * lists, each stored by reference through its own setter.
     */
    private ArrayList<BusContactDetails> busPartnerDetails;
    /**
     * Like departureTimeTwfFormat, this is independent of Reporting_Time and set only through its
     * setter.
     */
    private String reportingTimeTwfFormat;
    private String assuredCancelAmount;

    private String overallRating;
    private String api;
    private String feedbackToken;
    private String feedbackUrl;
    private String vehicleNumber;
    private String enableConfirmationProb;
    private String shareWhatsappText;
    private ArrayList<BusContactDetails> crewDetails;
    /**
     * A boxed Long that is null until setEnableEdit is called, so unboxing getEnableEdit() to a
     * long without a null check throws NullPointerException.
     */
    private Long enableEdit;
    private String DownloadTicketNew;

    private TTDDarshanSlotInfo ttdDharshanSlotInfo;

    //GenericPass
    private String genericPassToken;

    /**
     * Leaves every field null, since all of them are reference types; afterwards only the fields
     * that have a setter can be filled.
     */
    public GetTicket() {
    }

    public String getAbhicash() {
        return abhicash;
    }

    public String getApi() {
        return api;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getBoarding_At() {
        return Boarding_At;
    }

    public String getBpLatLong() {
        return bpLatLong;
    }

    public ArrayList<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    public ArrayList<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public String getCustPhoneNumber() {
        return CustPhoneNumber;
    }

    public String getDepartureTimeTwfFormat() {
        return departureTimeTwfFormat;
    }

    public String getDeparture_Time() {
        return Departure_Time;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getDownloadTicket() {
        return DownloadTicket;
    }

    public String getDownloadTicketNew() {
        return DownloadTicketNew;
    }

    public String getDpLatLong() {
        return dpLatLong;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getEnableConfirmationProb() {
        return enableConfirmationProb;
    }

    public Long getEnableEdit() {
        return enableEdit;
    }

    public String getFare() {
        return Fare;
    }

    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public String getFeedbackToken() {
        return feedbackToken;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getFrom() {
        return From;
    }

    public String getGenericPassToken() {
        return genericPassToken;
    }

    public String getHistory_id() {
        return history_id;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getLandmark() {
        return Landmark;
    }

    public String getLayouttype() {
        return layouttype;
    }

    public String getLevyFee() {
        return levyFee;
    }

    public String getOperatorDiscount() {
        return operatorDiscount;
    }

    public String getOperator_Name() {
        return Operator_Name;
    }

    public String getOperator_PNR() {
        return Operator_PNR;
    }

    public String getOriginal_Amt() {
        return Original_Amt;
    }

    public String getOriginal_Fare() {
        return Original_Fare;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public String getOverallRating() {
        return overallRating;
    }

    public String getPNR() {
        return PNR;
    }

    public String getPassenger1() {
        return Passenger1;
    }

    public ArrayList<TripPassengers> getPassengerdetails() {
        return passengerdetails;
    }

    public String getReportingTimeTwfFormat() {
        return reportingTimeTwfFormat;
    }

    public String getReporting_Time() {
        return Reporting_Time;
    }

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public String getSelectedSeats() {
        return SelectedSeats;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getServiceKey() {
        return ServiceKey;
    }

    public String getServiceTaxAmt() {
        return serviceTaxAmt;
    }

    public String getService_Name() {
        return Service_Name;
    }

    public String getService_Number() {
        return Service_Number;
    }

    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getStatus() {
        return Status;
    }

    public String getTo() {
        return To;
    }

    public String getTollFee() {
        return tollFee;
    }

    public String getTripType() {
        return tripType;
    }

    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public void setBpLatLong(String bpLatLong) {
        this.bpLatLong = bpLatLong;
    }

    public void setBusPartnerDetails(ArrayList<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public void setCrewDetails(ArrayList<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    public void setDepartureTimeTwfFormat(String departureTimeTwfFormat) {
        this.departureTimeTwfFormat = departureTimeTwfFormat;
    }

    public void setDownloadTicket(String downloadTicket) {
        DownloadTicket = downloadTicket;
    }

    public void setDownloadTicketNew(String downloadTicketNew) {
        DownloadTicketNew = downloadTicketNew;
    }

    public void setDpLatLong(String dpLatLong) {
        this.dpLatLong = dpLatLong;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setEnableConfirmationProb(String enableConfirmationProb) {
        this.enableConfirmationProb = enableConfirmationProb;
    }

    public void setEnableEdit(Long enableEdit) {
        this.enableEdit = enableEdit;
    }

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setFeedbackToken(String feedbackToken) {
        this.feedbackToken = feedbackToken;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setGenericPassToken(String genericPassToken) {
        this.genericPassToken = genericPassToken;
    }

    public void setLevyFee(String levyFee) {
        this.levyFee = levyFee;
    }

    public void setOperatorDiscount(String operatorDiscount) {
        this.operatorDiscount = operatorDiscount;
    }

    public void setOperator_PNR(String operator_PNR) {
        Operator_PNR = operator_PNR;
    }

    public void setOriginal_Amt(String original_Amt) {
        Original_Amt = original_Amt;
    }

    public void setOriginal_Fare(String original_Fare) {
        Original_Fare = original_Fare;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

    public void setReportingTimeTwfFormat(String reportingTimeTwfFormat) {
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceKey(String serviceKey) {
        ServiceKey = serviceKey;
    }

    public void setService_Name(String service_Name) {
        Service_Name = service_Name;
    }

    public void setService_Number(String service_Number) {
        Service_Number = service_Number;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Almost every parameter is a String, so two arguments passed in the wrong order compile
     * without error and land in the wrong fields. Fare parts such as baseFare, levyFee and
     * tollFee, and the contact, feedback and timing extras, are not parameters and stay null until
     * their setters are called.
     */
    public GetTicket(String service_Number, String PNR, String from, String to, String journeyDate, String passenger1, String selectedSeats, String custPhoneNumber, String discount, String fare, String layouttype, String reporting_Time, String departure_Time, String boarding_At, String landmark, String operator_Name, String sourceid, String destinationid, String serviceTaxAmt, String abhicash, String insuranceAmt, String history_id, String tripType, ArrayList<TripPassengers> passengerdetails) {
        Service_Number = service_Number;
        this.PNR = PNR;
        From = from;
        To = to;
        JourneyDate = journeyDate;
        Passenger1 = passenger1;
        SelectedSeats = selectedSeats;
        CustPhoneNumber = custPhoneNumber;
        Discount = discount;
        Fare = fare;
        this.layouttype = layouttype;
        Reporting_Time = reporting_Time;
        Departure_Time = departure_Time;
        Boarding_At = boarding_At;
        Landmark = landmark;
        Operator_Name = operator_Name;
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.serviceTaxAmt = serviceTaxAmt;
        this.abhicash = abhicash;
        this.insuranceAmt = insuranceAmt;
        this.history_id = history_id;
        this.tripType = tripType;
        this.passengerdetails = passengerdetails;
    }
}
