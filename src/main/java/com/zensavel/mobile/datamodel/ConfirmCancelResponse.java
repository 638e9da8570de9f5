/*
 * Carries the outcome of a confirmed cancellation as a mutable Serializable bean: ticket and
 * journey fields, cancelled passengers, fare, non-refundable and payment-source lists, refund
 * status and options, charge amounts and String flags. The thirteen-argument constructor is the
 * only writer of its thirteen basic fields, such as ticket_num, status and NewPNR, which have
 * getters but no setters. Every other field is written only through its setter. FAQ content
 * appears twice: as questions and title on this object, and as frequentlyAskedQues, a nested
 * instance of the same class. Getters and setters pass references through unchanged, so lists are
 * shared with callers.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so a change to any field changes the derived one and breaks
 * reading older serialized streams. Serialization also walks the nested frequentlyAskedQues
 * instance and every list element.
 */
public class ConfirmCancelResponse implements Serializable {
    /**
     * Fields from ticket_num through is_already_cancelled are set only by the thirteen-argument
     * constructor, and they stay null on an instance made with the no-argument constructor.
     */
    private String ticket_num;
    private String Adult_Seats;
    private String Source_Id;
    private String Destination_Id;
    private String status;
    private String Journey_Date;
    private String Name;
    private String Mobile;
    private String message;
    /**
     * return_amount and cancelled_seats are Strings, so any numeric use needs parsing by the
     * caller, including handling of null.
     */
    private String return_amount;
    private String cancelled_seats;
    private String NewPNR;
    private String is_already_cancelled;
    /**
     * Service_number sits among the ticket fields but is not a constructor parameter; it gets a
     * setter instead.
     */
    private String Service_number;
    private ArrayList<ABCancelPassengerDetails> cancelledPassengersList;
    /**
     * Element types here, in fareDetails and in refundOptions differ from the same-named fields of
     * CancelTicketResponse, so data cannot move between the two classes by assigning lists
     * directly.
     */
    private ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails;
    private ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails;
    private ArrayList<ABFareInfoResponse> fareDetails;
    private String cancelledTime;
    private String expand_faqs;
    private String expand_fares;
    private String expand_passenger_details;
    private ArrayList<FrequentlyAskedQuestions> questions;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;
    private String title;
    private String primeCheck;
    private String waivedOffText;
    private ABRefundStatusObj refundStatusObj;
    /**
     * totalAmount, cancelChargeAmount and assured_cancel_charges are independent Strings. No
     * method here derives one from another or checks that they agree.
     */
    private String totalAmount;
    private String amountPaidSubText;
    private String cancelChargeAmount;
    private String assured_cancel_charges;
    /**
     * Self-typed field. Nothing prevents an instance from referencing itself. Java serialization
     * copes with such cycles through back-references, but a hand-written recursive traversal would
     * never end.
     */
    private ConfirmCancelResponse frequentlyAskedQues;
    private String fcAssuredSavedMsg;
    private String isFcOpted;
    private String isAssuredOpted;
    private String isOperatorTermsAvail;
    private String learnMoreUrl;
    private ABRefundTermsInfo refundTermsInfo;
    private String refundSubTitle;
    private String isAssuredBenefitApplied;
    private String isFcOrAssuredService;
    private ArrayList<RefundStatusResponse> refundOptions;
    private String nonRefundableAmount;

    /**
     * Leaves every field null. The thirteen constructor-only fields cannot be filled afterwards
     * because they have no setters.
     */
    public ConfirmCancelResponse() {
    }

    public String getAdult_Seats() {
        return Adult_Seats;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    public String getAssured_cancel_charges() {
        return assured_cancel_charges;
    }

    public String getCancelChargeAmount() {
        return cancelChargeAmount;
    }

    public ArrayList<ABCancelPassengerDetails> getCancelledPassengersList() {
        return cancelledPassengersList;
    }

    public String getCancelledTime() {
        return cancelledTime;
    }

    public String getCancelled_seats() {
        return cancelled_seats;
    }

    public String getDestination_Id() {
        return Destination_Id;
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

    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    /**
     * Returns the nested instance, or null if setFrequentlyAskedQues was never called.
     */
    public ConfirmCancelResponse getFrequentlyAskedQues() {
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

    public String getIsFcOrAssuredService() {
        return isFcOrAssuredService;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public String getIs_already_cancelled() {
        return is_already_cancelled;
    }

    public String getJourney_Date() {
        return Journey_Date;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getNewPNR() {
        return NewPNR;
    }

    public ArrayList<ABNonRefundCancelResponse> getNonRefundFareCanceldetails() {
        return nonRefundFareCanceldetails;
    }

    public ArrayList<ABNonRefundDareResponse> getNonRefundFareDdetails() {
        return nonRefundFareDdetails;
    }

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public String getPrimeCheck() {
        return primeCheck;
    }

    public ArrayList<FrequentlyAskedQuestions> getQuestions() {
        return questions;
    }

    public ArrayList<RefundStatusResponse> getRefundOptions() {
        return refundOptions;
    }

    public ABRefundStatusObj getRefundStatusObj() {
        return refundStatusObj;
    }

    public String getRefundSubTitle() {
        return refundSubTitle;
    }

    public ABRefundTermsInfo getRefundTermsInfo() {
        return refundTermsInfo;
    }

    public String getReturn_amount() {
        return return_amount;
    }

    public String getService_number() {
        return Service_number;
    }

    public String getSource_Id() {
        return Source_Id;
    }

    public String getStatus() {
        return status;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    public void setAssured_cancel_charges(String assured_cancel_charges) {
        this.assured_cancel_charges = assured_cancel_charges;
    }

    public void setCancelChargeAmount(String cancelChargeAmount) {
        this.cancelChargeAmount = cancelChargeAmount;
    }

    /**
     * Keeps the caller's list by reference, so later additions to it appear through
     * getCancelledPassengersList.
     */
    public void setCancelledPassengersList(ArrayList<ABCancelPassengerDetails> cancelledPassengersList) {
        this.cancelledPassengersList = cancelledPassengersList;
    }

    public void setCancelledTime(String cancelledTime) {
        this.cancelledTime = cancelledTime;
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

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public void setFcAssuredSavedMsg(String fcAssuredSavedMsg) {
        this.fcAssuredSavedMsg = fcAssuredSavedMsg;
    }

    public void setFrequentlyAskedQues(ConfirmCancelResponse frequentlyAskedQues) {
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

    public void setIsFcOrAssuredService(String isFcOrAssuredService) {
        this.isFcOrAssuredService = isFcOrAssuredService;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public void setLearnMoreUrl(String learnMoreUrl) {
        this.learnMoreUrl = learnMoreUrl;
    }

    public void setNonRefundFareCanceldetails(ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails) {
        this.nonRefundFareCanceldetails = nonRefundFareCanceldetails;
    }

    public void setNonRefundFareDdetails(ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails) {
        this.nonRefundFareDdetails = nonRefundFareDdetails;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
    }

    public void setPrimeCheck(String primeCheck) {
        this.primeCheck = primeCheck;
    }

    public void setQuestions(ArrayList<FrequentlyAskedQuestions> questions) {
        this.questions = questions;
    }

    public void setRefundOptions(ArrayList<RefundStatusResponse> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public void setRefundStatusObj(ABRefundStatusObj refundStatusObj) {
        this.refundStatusObj = refundStatusObj;
    }

    public void setRefundSubTitle(String refundSubTitle) {
        this.refundSubTitle = refundSubTitle;
    }

    public void setRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }

    public void setService_number(String service_number) {
        Service_number = service_number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }

    /**
     * All thirteen parameters are Strings bound by position, so swapping two arguments, for
     * example source_Id and destination_Id, compiles and silently stores each value in the other's
     * field. No value is validated or trimmed, and nulls are stored as nulls.
     */
    public ConfirmCancelResponse(String ticket_num, String adult_Seats, String source_Id, String destination_Id, String status, String journey_Date, String name, String mobile, String message, String return_amount, String cancelled_seats, String newPNR, String is_already_cancelled) {
        this.ticket_num = ticket_num;
        // Capitalised fields such as Adult_Seats, Source_Id and NewPNR are assigned without this.,
        // since their names differ from the lower-case parameters only in case.
        Adult_Seats = adult_Seats;
        Source_Id = source_Id;
        Destination_Id = destination_Id;
        this.status = status;
        Journey_Date = journey_Date;
        Name = name;
        Mobile = mobile;
        this.message = message;
        this.return_amount = return_amount;
        this.cancelled_seats = cancelled_seats;
        NewPNR = newPNR;
        this.is_already_cancelled = is_already_cancelled;
    }
}
