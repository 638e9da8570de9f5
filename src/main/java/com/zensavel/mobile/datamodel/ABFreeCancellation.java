/*
 * Describes one cancellation add-on offer: display strings such as title, text and sub text, flag
 * strings, a terms link, a list of benefits and an int amount. Each field is stored and returned
 * unchanged by its setter and getter. Nothing here derives calculatedFare from amount or from the
 * base fare.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no explicit constructor, so the implicit one leaves every String and the list null and
 * amount at 0.
 */
public class ABFreeCancellation implements Serializable{
    private String addTime;
    /**
     * autoselect, calcOnBaseFare and isLoginRequired are strings, not booleans, so callers test
     * their text, and null means the value was never set.
     */
    private String autoselect;
    private String calcOnBaseFare;
    /**
     * This is kept as text while amount is an int, so comparing the two means parsing
     * calculatedFare first and allowing for null.
     */
    private String calculatedFare;
    private String description;
    private String isLoginRequired;
    private String subText;
    private String termsLink;
    private String text;
    private String title;
    private String type;
    private ArrayList<AssuredBenefits> benefits;
    private int amount;

    public String getAddTime() {
        return addTime;
    }

    public int getAmount() {
        return amount;
    }

    public String getAutoselect() {
        return autoselect;
    }

    public ArrayList<AssuredBenefits> getBenefits() {
        return benefits;
    }

    public String getCalcOnBaseFare() {
        return calcOnBaseFare;
    }

    public String getCalculatedFare() {
        return calculatedFare;
    }

    public String getDescription() {
        return description;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getSubText() {
        return subText;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAutoselect(String autoselect) {
        this.autoselect = autoselect;
    }

    /**
     * Stores the caller's list rather than a copy, and it accepts null; getBenefits then returns
     * null, so loops over it need a check.
     */
    public void setBenefits(ArrayList<AssuredBenefits> benefits) {
        this.benefits = benefits;
    }

    public void setCalcOnBaseFare(String calcOnBaseFare) {
        this.calcOnBaseFare = calcOnBaseFare;
    }

    public void setCalculatedFare(String calculatedFare) {
        this.calculatedFare = calculatedFare;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
