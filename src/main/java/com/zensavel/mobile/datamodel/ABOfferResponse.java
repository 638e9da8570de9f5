/*
 * Carries one offers response: a status string, a list of ABNotification offers, a list of
 * OfferCategoryModel entries, and one nested ABTravelStories and one ABUserManual object. Getters
 * and setters pass the list and object references straight through, so a caller that changes a
 * returned list changes this response.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABOfferResponse implements Serializable {

    /**
     * These two fields start with a capital letter. Their setters assign them without "this."
     * because the parameter names differ only in case.
     */
    private ABTravelStories AbhiTravelStories;
    private ABUserManual AbhiUserManual;

    private String status;
    private ArrayList<ABNotification> offers;
    private ArrayList<OfferCategoryModel> offersType;

    public ABOfferResponse() {
    }

    public ABTravelStories getAbhiTravelStories() {
        return AbhiTravelStories;
    }

    public ABUserManual getAbhiUserManual() {
        return AbhiUserManual;
    }

    public ArrayList<ABNotification> getOffers() {
        return offers;
    }

    public ArrayList<OfferCategoryModel> getOffersType() {
        return offersType;
    }

    public String getStatus() {
        return status;
    }

    public void setAbhiTravelStories(ABTravelStories abhiTravelStories) {
        AbhiTravelStories = abhiTravelStories;
    }

    public void setAbhiUserManual(ABUserManual abhiUserManual) {
        AbhiUserManual = abhiUserManual;
    }

    public void setOffers(ArrayList<ABNotification> offers) {
        this.offers = offers;
    }

    public void setOffersType(ArrayList<OfferCategoryModel> offersType) {
        this.offersType = offersType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Fills only status and offers. offersType and the two nested objects stay null until their
     * setters run.
     */
    public ABOfferResponse(String status, ArrayList<ABNotification> offers) {
        this.status = status;
        this.offers = offers;
    }
}
