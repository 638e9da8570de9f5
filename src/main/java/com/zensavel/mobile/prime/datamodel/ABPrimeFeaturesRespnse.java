/*
 * Top-level serializable model for prime screen data. It carries a status and message, display
 * strings, banner URLs and a validity string. Nested parts are lists of features, terms,
 * membership plans and referral headings, plus one info-details object. The primeHeadings and
 * primeUsageDetails lists share the ABPrimeFeature element type, so one model serves both. Every
 * field starts null and each getter returns the stored reference, so callers must null-check the
 * lists, and editing a returned list edits this response.
 */
package com.zensavel.mobile.prime.datamodel;

import com.zensavel.mobile.datamodel.ABTermsAndConditionsModel;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default serialization recurses into every nested list and object, so serializing throws
 * NotSerializableException if any nested value is not serializable.
 */
public class ABPrimeFeaturesRespnse implements Serializable {

    /**
     * Status and message are plain text; nothing in this class interprets them.
     */
    private String title, subTitle,  banner,status,message;
    private String hello, helloDesc, primeActivationMessage;
    /**
     * Kept as a String with no format enforced here, so any date comparison needs the caller to
     * parse it first.
     */
    private String validTill;
    private String shareTitle;
    private String hiwShortBanner,hiwDetailBanner;

    /**
     * Two independent lists of the same element type; setting one does not touch the other.
     */
    private ArrayList<ABPrimeFeature> primeHeadings,primeUsageDetails;
    /**
     * The accessors keep this spelling, so callers must use getTermsAndCondtions and
     * setTermsAndCondtions.
     */
    private ArrayList<ABTermsAndConditionsModel> termsAndCondtions;
    private ArrayList<ABPrimeMembershipPlans> primeMembershipPlans;
    /**
     * A single object, not a list, and null until setPrimeInfo is called.
     */
    private ABprimeInfoDetails primeInfo;
    private ArrayList<ABReferralHeadings> headings;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHiwShortBanner() {
        return hiwShortBanner;
    }

    public void setHiwShortBanner(String hiwShortBanner) {
        this.hiwShortBanner = hiwShortBanner;
    }

    public String getHiwDetailBanner() {
        return hiwDetailBanner;
    }

    public void setHiwDetailBanner(String hiwDetailBanner) {
        this.hiwDetailBanner = hiwDetailBanner;
    }

    public String getHello() {
        return hello;
    }

    public void setHello(String hello) {
        this.hello = hello;
    }

    public String getHelloDesc() {
        return helloDesc;
    }

    public void setHelloDesc(String helloDesc) {
        this.helloDesc = helloDesc;
    }

    public String getPrimeActivationMessage() {
        return primeActivationMessage;
    }

    public void setPrimeActivationMessage(String primeActivationMessage) {
        this.primeActivationMessage = primeActivationMessage;
    }

    public ArrayList<ABReferralHeadings> getHeadings() {
        return headings;
    }

    public void setHeadings(ArrayList<ABReferralHeadings> headings) {
        this.headings = headings;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public ABprimeInfoDetails getPrimeInfo() {
        return primeInfo;
    }

    public void setPrimeInfo(ABprimeInfoDetails primeInfo) {
        this.primeInfo = primeInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public ArrayList<ABPrimeFeature> getPrimeHeadings() {
        return primeHeadings;
    }

    public void setPrimeHeadings(ArrayList<ABPrimeFeature> primeHeadings) {
        this.primeHeadings = primeHeadings;
    }

    public ArrayList<ABPrimeFeature> getPrimeUsageDetails() {
        return primeUsageDetails;
    }

    public void setPrimeUsageDetails(ArrayList<ABPrimeFeature> primeUsageDetails) {
        this.primeUsageDetails = primeUsageDetails;
    }

    public ArrayList<ABTermsAndConditionsModel> getTermsAndCondtions() {
        return termsAndCondtions;
    }

    public void setTermsAndCondtions(ArrayList<ABTermsAndConditionsModel> termsAndCondtions) {
        this.termsAndCondtions = termsAndCondtions;
    }

    /**
     * Returns the stored plan list directly; each element is an ABPrimeMembershipPlans with its
     * own nested feature lists.
     */
    public ArrayList<ABPrimeMembershipPlans> getPrimeMembershipPlans() {
        return primeMembershipPlans;
    }

    public void setPrimeMembershipPlans(ArrayList<ABPrimeMembershipPlans> primeMembershipPlans) {
        this.primeMembershipPlans = primeMembershipPlans;
    }
}
