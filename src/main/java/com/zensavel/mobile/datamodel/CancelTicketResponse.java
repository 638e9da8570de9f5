/*
 * Carries a ticket-cancellation result as a mutable Serializable bean: passenger, ticket and
 * cancellation objects, fare and refund lists, refund options, contact lists and many String flags
 * and display texts. No method computes anything. Each getter returns the stored reference and
 * each setter overwrites it, so lists passed in or out are shared with the caller, not copied.
 * Four fields (ticketdetails, passengerdetails, Cancellationdetails, addon) can be written only
 * through the six-argument constructor, while status and message are written by that constructor
 * and by setters. With the no-argument constructor every field starts null and stays null until
 * something assigns it.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes it, and streams written with the earlier shape then
 * fail to deserialize. Serializing an instance also needs every non-null referenced object, list
 * elements included, to be Serializable.
 */
public class CancelTicketResponse implements Serializable {
    /**
     * Declared as List rather than ArrayList, so it holds whatever List implementation the
     * constructor receives, and whether it serializes depends on that implementation. It has no
     * setter.
     */
    private List<ABCancelPassengerDetails> passengerdetails;
    /**
     * Holds ABTripFareDetails elements, unlike the same-named field in ConfirmCancelResponse,
     * which holds ABNonRefundDareResponse, so the two lists cannot be assigned across the classes
     * without conversion.
     */
    private ArrayList<ABTripFareDetails> nonRefundFareDdetails;
    private ABCancelTicketDetails ticketdetails;
    /**
     * The getter is getCancellationDetails and there is no setter, so only the six-argument
     * constructor assigns this field.
     */
    private ABCancellationResponse Cancellationdetails;
    /**
     * Stored exactly as given; nothing in this class checks or parses status or message.
     */
    private String status;
    private String message;
    /**
     * Has a getter but no setter; the six-argument constructor is its only writer.
     */
    private String addon;
    private ArrayList<ABTripFareDetails> fareDetails;
    /**
     * The expand_*, enable*, is* and show* fields are Strings, not booleans. This class never
     * interprets them, so each reader decides how to parse them and how to treat null.
     */
    private String expand_faqs;
    private String expand_fares;
    private String expand_passenger_details;
    /**
     * Typed ABTripResponse here, whereas ConfirmCancelResponse types its field of the same name as
     * a nested ConfirmCancelResponse.
     */
    private ABTripResponse frequentlyAskedQues;
    private String prime;
    private String refundOptionsSubTitle;
    private ABTripFareDetails orginalModeTitles;
    private String landmark;
    private ArrayList<ABTripFareDetails> refundBreakup;
    private String tentativeTxt;
    private String refundSubTitle;
    /**
     * Holds ABRefundResponse elements, while ConfirmCancelResponse.refundOptions holds
     * RefundStatusResponse, so the two are not interchangeable.
     */
    private ArrayList<ABRefundResponse> refundOptions;
    private String enableOMP;
    private String enableAbhicash;
    private String upiName;
    private String upiId;
    private String enableUPI;
    private PrimeCancelDetails primeCancelDetails;
    private String expiryTimeForFcAssured;
    private String isFcOpted;
    private String fcAssuredSavedMsg;
    private ABRefundTermsInfo refundTermsInfo;
    private String amountPaidSubText;
    private String waivedOffText;
    private String addtionalChargesText;
    private String shareWhatsappText;
    /**
     * Kept as a String with no numeric parsing or formatting here, so any arithmetic must parse it
     * first and handle null or non-numeric text.
     */
    private String nonRefundableAmount;
    private String CancelTicketResponse;
    private String DownloadTicket;
    private String isOperatorTermsAvail;
    private String showReasons;
    private String isAssuredOpted;
    private String isAssuredBenefitApplied;
    private String reasonForNotAllowedCancellation;
    private RescheduleBookingInfoModel rescheduleInfo;
    private ArrayList<BusContactDetails> busPartnerDetails;
    private String busPartnerPnr;
    private ArrayList<BusContactDetails> crewDetails;
    private ArrayList<String> reasonsForCancellation;

    /**
     * Leaves every field null. The four constructor-only fields stay null for an instance built
     * this way, because no setter can fill them later.
     */
    public CancelTicketResponse() {
    }

    public String getAddon() {
        return addon;
    }

    public String getAddtionalChargesText() {
        return addtionalChargesText;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object and
     * in later calls.
     */
    public ArrayList<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    public String getBusPartnerPnr() {
        return busPartnerPnr;
    }

    public ABCancellationResponse getCancellationDetails() {
        return Cancellationdetails;
    }

    public ArrayList<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public String getDownloadTicket() {
        return DownloadTicket;
    }

    public String getEnableAbhicash() {
        return enableAbhicash;
    }

    public String getEnableOMP() {
        return enableOMP;
    }

    public String getEnableUPI() {
        return enableUPI;
    }

    public String getExpand_faqs() {
        return expand_faqs;
    }

    public String getExpand_fares() {
        return expand_fares;
    }

    public String getExpand_passenger_details() {
        return expand_passenger_details;
    }

    public String getExpiryTimeForFcAssured() {
        return expiryTimeForFcAssured;
    }

    public ArrayList<ABTripFareDetails> getFareDetails() {
        return fareDetails;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    public ABTripResponse getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public String getIsAssuredBenefitApplied() {
        return isAssuredBenefitApplied;
    }

    public String getIsAssuredOpted() {
        return isAssuredOpted;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ABTripFareDetails> getNonRefundFareDdetails() {
        return nonRefundFareDdetails;
    }

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public ABTripFareDetails getOrginalModeTitles() {
        return orginalModeTitles;
    }

    /**
     * Returns null when the no-argument constructor was used, since no setter exists for this
     * field.
     */
    public List<ABCancelPassengerDetails> getPassengerdetails() {
        return passengerdetails;
    }

    public String getPrime() {
        return prime;
    }

    public PrimeCancelDetails getPrimeCancelDetails() {
        return primeCancelDetails;
    }

    public String getReasonForNotAllowedCancellation() {
        return reasonForNotAllowedCancellation;
    }

    public ArrayList<String> getReasonsForCancellation() {
        return reasonsForCancellation;
    }

    public ArrayList<ABTripFareDetails> getRefundBreakup() {
        return refundBreakup;
    }

    public ArrayList<ABRefundResponse> getRefundOptions() {
        return refundOptions;
    }

    public String getRefundOptionsSubTitle() {
        return refundOptionsSubTitle;
    }

    public String getRefundSubTitle() {
        return refundSubTitle;
    }

    public ABRefundTermsInfo getRefundTermsInfo() {
        return refundTermsInfo;
    }

    public RescheduleBookingInfoModel getRescheduleInfo() {
        return rescheduleInfo;
    }

    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public String getShowReasons() {
        return showReasons;
    }

    public String getStatus() {
        return status;
    }

    public String getTentativeTxt() {
        return tentativeTxt;
    }

    public ABCancelTicketDetails getTicketdetails() {
        return ticketdetails;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getUpiName() {
        return upiName;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    public void setAddtionalChargesText(String addtionalChargesText) {
        this.addtionalChargesText = addtionalChargesText;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    /**
     * Stores the caller's list by reference; later changes to that list are visible through
     * getBusPartnerDetails.
     */
    public void setBusPartnerDetails(ArrayList<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public void setBusPartnerPnr(String busPartnerPnr) {
        this.busPartnerPnr = busPartnerPnr;
    }

    public void setCrewDetails(ArrayList<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    /**
     * Assigns without this. because the capitalised field name differs from the parameter only in
     * case.
     */
    public void setDownloadTicket(String downloadTicket) {
        DownloadTicket = downloadTicket;
    }

    public void setEnableAbhicash(String enableAbhicash) {
        this.enableAbhicash = enableAbhicash;
    }

    public void setEnableOMP(String enableOMP) {
        this.enableOMP = enableOMP;
    }

    public void setEnableUPI(String enableUPI) {
        this.enableUPI = enableUPI;
    }

    public void setExpand_faqs(String expand_faqs) {
        this.expand_faqs = expand_faqs;
    }

    public void setExpand_fares(String expand_fares) {
        this.expand_fares = expand_fares;
    }

    public void setExpand_passenger_details(String expand_passenger_details) {
        this.expand_passenger_details = expand_passenger_details;
    }

    public void setExpiryTimeForFcAssured(String expiryTimeForFcAssured) {
        this.expiryTimeForFcAssured = expiryTimeForFcAssured;
    }

    public void setFareDetails(ArrayList<ABTripFareDetails> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setFcAssuredSavedMsg(String fcAssuredSavedMsg) {
        this.fcAssuredSavedMsg = fcAssuredSavedMsg;
    }

    public void setFrequentlyAskedQues(ABTripResponse frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }

    public void setIsAssuredBenefitApplied(String isAssuredBenefitApplied) {
        this.isAssuredBenefitApplied = isAssuredBenefitApplied;
    }

    public void setIsAssuredOpted(String isAssuredOpted) {
        this.isAssuredOpted = isAssuredOpted;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNonRefundFareDdetails(ArrayList<ABTripFareDetails> nonRefundFareDdetails) {
        this.nonRefundFareDdetails = nonRefundFareDdetails;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
    }

    public void setOrginalModeTitles(ABTripFareDetails orginalModeTitles) {
        this.orginalModeTitles = orginalModeTitles;
    }

    public void setPrime(String prime) {
        this.prime = prime;
    }

    public void setPrimeCancelDetails(PrimeCancelDetails primeCancelDetails) {
        this.primeCancelDetails = primeCancelDetails;
    }

    public void setReasonForNotAllowedCancellation(String reasonForNotAllowedCancellation) {
        this.reasonForNotAllowedCancellation = reasonForNotAllowedCancellation;
    }

    public void setReasonsForCancellation(ArrayList<String> reasonsForCancellation) {
        this.reasonsForCancellation = reasonsForCancellation;
    }

    public void setRefundBreakup(ArrayList<ABTripFareDetails> refundBreakup) {
        this.refundBreakup = refundBreakup;
    }

    public void setRefundOptions(ArrayList<ABRefundResponse> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public void setRefundOptionsSubTitle(String refundOptionsSubTitle) {
        this.refundOptionsSubTitle = refundOptionsSubTitle;
    }

    public void setRefundSubTitle(String refundSubTitle) {
        this.refundSubTitle = refundSubTitle;
    }

    public void setRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }

    public void setRescheduleInfo(RescheduleBookingInfoModel rescheduleInfo) {
        this.rescheduleInfo = rescheduleInfo;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }

    public void setShowReasons(String showReasons) {
        this.showReasons = showReasons;
    }

    /**
     * Replaces any status passed to the six-argument constructor.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTentativeTxt(String tentativeTxt) {
        this.tentativeTxt = tentativeTxt;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }

    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }

    /**
     * Assigns the ticket, passenger list, cancellation object, status, message and addon as given,
     * with no null checks and no copying. Every other field remains null.
     */
    public CancelTicketResponse(ABCancelTicketDetails ticketdetails, List<ABCancelPassengerDetails> passengerdetails,
                                ABCancellationResponse cancellationdetails, String status, String message, String addon) {
        this.ticketdetails = ticketdetails;
        this.passengerdetails = passengerdetails;
        // Written without this. because the capital C distinguishes the field from the parameter
        // cancellationdetails.
        Cancellationdetails = cancellationdetails;
        this.status = status;
        this.message = message;
        this.addon = addon;
    }
}
