/*
 * Groups the trip lists returned for one request: a general trips list plus upcoming, past,
 * cancelled and failures lists of ABTripDetail entries, with status and message text and a
 * canLoadMore value for paging. It also carries help content: three FAQ lists tied to payment
 * outcomes, a general questions list, a CancellFAQResponse and a title. The failureBooking field
 * holds another ABTripResponse, so one response can nest a second one with its own lists.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is a handy class which is used to hold the responses for different category of trip's information
 * upcoming,past,cancelled and failure.
 */

public class ABTripResponse implements Serializable {

    /**
     * The empty constructor leaves every field null, so any list getter may return null rather
     * than an empty list.
     */
    public ABTripResponse() {
    }

    private String status;
    private String message;
    private ArrayList<ABTripDetail> trips;
    private ArrayList<ABTripDetail> past;
    private ArrayList<ABTripDetail> upcoming;
    private ArrayList<ABTripDetail> cancelled;
    private ArrayList<ABTripDetail> failures;
    /**
     * canLoadMore is text rather than a boolean, and callers decide which value means more pages
     * remain.
     */
    private String canLoadMore;
    /**
     * These three fields start with capital letters, so field-name-based JSON mapping uses those
     * exact keys. Their setters assign them without this because the parameter names differ in
     * case.
     */
    private ArrayList<FrequentlyAskedQuestions> PaymentFailure;
    private ArrayList<FrequentlyAskedQuestions> PaymentSuccessfulAndBookingAwaiting;
    private ArrayList<FrequentlyAskedQuestions> PaymentSuccessfulBookingFailed;
    /**
     * This is a nested response of the same type, and Java serialization follows it. Any non-null
     * field here whose class is not Serializable makes writeObject throw NotSerializableException.
     */
    private ABTripResponse failureBooking;
    private ArrayList<FrequentlyAskedQuestions> questions;
    private CancellFAQResponse frequentlyAskedQues;
    private String title;


    /**
     * The parameter order is trips, upcoming, cancelled, past, which differs from the field order.
     * All four are the same list type, so a swapped argument compiles and fills the wrong
     * category. The failures, paging and FAQ fields stay null.
     */
    public ABTripResponse(String status, String message, ArrayList<ABTripDetail> trips, ArrayList<ABTripDetail> upcoming, ArrayList<ABTripDetail> cancelled, ArrayList<ABTripDetail> past) {
        this.status = status;
        this.message = message;
        this.trips = trips;
        this.upcoming = upcoming;
        this.cancelled = cancelled;
        this.past = past;
    }

    public String getCanLoadMore() {
        return canLoadMore;
    }

    public ArrayList<ABTripDetail> getCancelled() {
        return cancelled;
    }

    public ABTripResponse getFailureBooking() {
        return failureBooking;
    }

    public ArrayList<ABTripDetail> getFailures() {
        return failures;
    }

    public CancellFAQResponse getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ABTripDetail> getPast() {
        return past;
    }

    public ArrayList<FrequentlyAskedQuestions> getPaymentFailure() {
        return PaymentFailure;
    }

    public ArrayList<FrequentlyAskedQuestions> getPaymentSuccessfulAndBookingAwaiting() {
        return PaymentSuccessfulAndBookingAwaiting;
    }

    public ArrayList<FrequentlyAskedQuestions> getPaymentSuccessfulBookingFailed() {
        return PaymentSuccessfulBookingFailed;
    }

    public ArrayList<FrequentlyAskedQuestions> getQuestions() {
        return questions;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ABTripDetail> getTrips() {
        return trips;
    }

    public ArrayList<ABTripDetail> getUpcoming() {
        return upcoming;
    }

    public void setCanLoadMore(String canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setCancelled(ArrayList<ABTripDetail> cancelled) {
        this.cancelled = cancelled;
    }

    public void setFailureBooking(ABTripResponse failureBooking) {
        this.failureBooking = failureBooking;
    }

    public void setFailures(ArrayList<ABTripDetail> failures) {
        this.failures = failures;
    }

    public void setFrequentlyAskedQues(CancellFAQResponse frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPast(ArrayList<ABTripDetail> past) {
        this.past = past;
    }

    public void setPaymentFailure(ArrayList<FrequentlyAskedQuestions> paymentFailure) {
        PaymentFailure = paymentFailure;
    }

    public void setPaymentSuccessfulAndBookingAwaiting(ArrayList<FrequentlyAskedQuestions> paymentSuccessfulAndBookingAwaiting) {
        PaymentSuccessfulAndBookingAwaiting = paymentSuccessfulAndBookingAwaiting;
    }

    public void setPaymentSuccessfulBookingFailed(ArrayList<FrequentlyAskedQuestions> paymentSuccessfulBookingFailed) {
        PaymentSuccessfulBookingFailed = paymentSuccessfulBookingFailed;
    }

    public void setQuestions(ArrayList<FrequentlyAskedQuestions> questions) {
        this.questions = questions;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrips(ArrayList<ABTripDetail> trips) {
        this.trips = trips;
    }

    public void setUpcoming(ArrayList<ABTripDetail> upcoming) {
        this.upcoming = upcoming;
    }
}
