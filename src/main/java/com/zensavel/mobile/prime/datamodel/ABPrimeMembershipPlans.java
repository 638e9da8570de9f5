/*
 * Describes one membership plan: price, plan type, button and banner settings, a renewal flag, a
 * notify message, and ABPrimeFeature lists for headings and terms. One more ABPrimeFeature is kept
 * in primeSuccess. All fields start null and are stored and returned as given, with no parsing or
 * validation.
 */
package com.zensavel.mobile.prime.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPrimeMembershipPlans implements Serializable {

    /**
     * The price is text, so the caller must parse it before any calculation or comparison.
     */
    private String amount;
    private String buyButton;
    private String primeType, buttonText;
    private ArrayList<ABPrimeFeature> primeHeadings;
    /**
     * Terms use the same ABPrimeFeature element type as primeHeadings, so both lists can be
     * rendered the same way.
     */
    private ArrayList<ABPrimeFeature> tnc;

    /**
     * The renewal flag is a String, not a boolean, so its meaning depends on how the caller reads
     * values such as "true" or "1".
     */
    private String notifyMessage,isRenew;

    private String bannerImage,bannerType,buttonType;
    /**
     * A single feature object, not a list, and null unless setPrimeSuccess is called.
     */
    private ABPrimeFeature primeSuccess;//for success response

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public String getIsRenew() {
        return isRenew;
    }

    public void setIsRenew(String isRenew) {
        this.isRenew = isRenew;
    }

    public ABPrimeFeature getPrimeSuccess() {
        return primeSuccess;
    }

    public void setPrimeSuccess(ABPrimeFeature primeSuccess) {
        this.primeSuccess = primeSuccess;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public ArrayList<ABPrimeFeature> getPrimeHeadings() {
        return primeHeadings;
    }

    public void setPrimeHeadings(ArrayList<ABPrimeFeature> primeHeadings) {
        this.primeHeadings = primeHeadings;
    }

    public ArrayList<ABPrimeFeature> getTnc() {
        return tnc;
    }

    public void setTnc(ArrayList<ABPrimeFeature> tnc) {
        this.tnc = tnc;
    }

    /**
     * Reading through this has the same effect as reading the bare field name in the other
     * getters.
     */
    public String getPrimeType() {
        return this.primeType;
    }

    public void setPrimeType(String primeType) {
        this.primeType = primeType;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuyButton() {
        return this.buyButton;
    }

    public void setBuyButton(String buyButton) {
        this.buyButton = buyButton;
    }

}
