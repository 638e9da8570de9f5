/*
 * Holds the reply to a ticket request: a status with success, failure, onward and prime messages,
 * the tickets as GetTicket objects, fare totals and fare-detail rows, payment sources, banners,
 * and offer and prime details. The 12-argument constructor fills the core fields. Payment sources,
 * banners, unlock offers, fare details and isFreeCancelCheck are set only through setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance reaches every nested object, including each GetTicket in
 * ticketList, so all referenced types must be serializable for it to succeed.
 */
public class GetTicketResponse implements Serializable {
    private String onwardMessage;
    private String message;

    /**
     * Status and the message fields are plain text, and nothing here ties the status value to
     * which message is set, so readers must check each one for null.
     */
    private String status;
    private String freeCancellationAmount;
    private String failureMessage;
    /**
     * A flag kept as text, separate from freeCancellationAmount; the constructor sets the amount
     * but not this flag.
     */
    private String isFreeCancelCheck;
    private String successMessage;
    private String primeMessage;
    private String contactNumber;

    /**
     * Stored by reference from the constructor and returned as-is by getTicketList, so an empty or
     * null list is passed straight through to callers.
     */
    private ArrayList<GetTicket> ticketList;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;
    private ArrayList<ConfirmBanners> confirmationBanners;
    private UnlockOffersDetails unlockOffersDetails;

    private ABPrimeDetails primeDetails;
    private String insuranceSubText;
    /**
     * fares is a single summary object, while fareDetails is a list of rows; they are set
     * independently and nothing keeps them in step.
     */
    private ABTicketFareDetails fares;

    private ArrayList<ABFareInfoResponse> fareDetails;

    /**
     * Leaves every field null until setters are called.
     */
    public GetTicketResponse() {
    }

    public ArrayList<ConfirmBanners> getConfirmationBanners() {
        return confirmationBanners;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public ABTicketFareDetails getFares() {
        return fares;
    }

    public String getFreeCancellationAmount() {
        return freeCancellationAmount;
    }

    public String getInsuranceSubText() {
        return insuranceSubText;
    }

    public String getIsFreeCancelCheck() {
        return isFreeCancelCheck;
    }

    public String getMessage() {
        return message;
    }

    public String getOnwardMessage() {
        return onwardMessage;
    }

    public ABPrimeDetails getPrimeDetails() {
        return primeDetails;
    }

    public String getPrimeMessage() {
        return primeMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public ArrayList<GetTicket> getTicketList() {
        return ticketList;
    }

    public UnlockOffersDetails getUnlockOffersDetails() {
        return unlockOffersDetails;
    }

    public void setConfirmationBanners(ArrayList<ConfirmBanners> confirmationBanners) {
        this.confirmationBanners = confirmationBanners;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public void setFares(ABTicketFareDetails fares) {
        this.fares = fares;
    }

    public void setFreeCancellationAmount(String freeCancellationAmount) {
        this.freeCancellationAmount = freeCancellationAmount;
    }

    public void setInsuranceSubText(String insuranceSubText) {
        this.insuranceSubText = insuranceSubText;
    }

    public void setIsFreeCancelCheck(String isFreeCancelCheck) {
        this.isFreeCancelCheck = isFreeCancelCheck;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnwardMessage(String onwardMessage) {
        this.onwardMessage = onwardMessage;
    }

    public void setPrimeDetails(ABPrimeDetails primeDetails) {
        this.primeDetails = primeDetails;
    }

    public void setPrimeMessage(String primeMessage) {
        this.primeMessage = primeMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setUnlockOffersDetails(UnlockOffersDetails unlockOffersDetails) {
        this.unlockOffersDetails = unlockOffersDetails;
    }

    /**
     * freeCancellationAmount is a parameter and is assigned along with the other fields by this
     * constructor.
     */
    public GetTicketResponse(String status, String message, String onwardMessage, String freeCancellationAmount, String failureMessage, String successMessage, String primeMessage, String contactNumber, ArrayList<GetTicket> ticketList, ABTicketFareDetails fares, String insuranceSubText, ABPrimeDetails primeDetails) {
        // The parameter order differs from the field order, and most parameters are Strings, so
        // swapped message arguments compile without error and end up in the wrong fields.
        this.status = status;
        this.message=message;
        this.onwardMessage=onwardMessage;
        this.freeCancellationAmount = freeCancellationAmount;
        this.failureMessage = failureMessage;
        this.successMessage = successMessage;
        this.primeMessage = primeMessage;

        this.contactNumber = contactNumber;
        this.ticketList = ticketList;
        this.fares = fares;
        this.insuranceSubText = insuranceSubText;
        this.primeDetails = primeDetails;
    }
}
