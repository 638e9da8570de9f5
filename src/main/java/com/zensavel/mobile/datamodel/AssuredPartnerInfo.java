/*
 * Carries an offer's amount, texts and flags plus a list of AssuredBenefits rows, with every value
 * held as a string. The four-argument constructor fills only the enable flag, autoselect, amount
 * and benefits, and the other fields stay null until set. getAutoselect and getAutoSelect,
 * together with their setters, read and write the same autoselect field.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class AssuredPartnerInfo implements Serializable {
    private String amount;
    private String text;
    private String type;
    private String isEnable;
    private String autoselect;
    /**
     * Stored and returned by reference, so callers that modify the returned list change this
     * object's list. It is null until set.
     */
    private ArrayList<AssuredBenefits> benefits;
    private String isLoginRequired;
    /**
     * Kept as text and never derived here from the amount or the base-fare flag; the code that
     * sets it decides its value.
     */
    private String calculatedFare;
    private ArrayList<String> assuredSubTitles;
    private String addTime;

    public String getAddTime() {
        return addTime;
    }

    public String getAmount() {
        return amount;
    }

    public ArrayList<String> getAssuredSubTitles() {
        return assuredSubTitles;
    }

    public String getAutoselect() {
        return autoselect;
    }

    public ArrayList<AssuredBenefits> getBenefits() {
        return benefits;
    }

    public String getCalculatedFare() {
        return calculatedFare;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAssuredSubTitles(ArrayList<String> assuredSubTitles) {
        this.assuredSubTitles = assuredSubTitles;
    }

    public void setAutoselect(String autoselect) {
        this.autoselect = autoselect;
    }

    public void setBenefits(ArrayList<AssuredBenefits> benefits) {
        this.benefits = benefits;
    }

    public void setCalculatedFare(String calculatedFare) {
        this.calculatedFare = calculatedFare;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Although declared after the accessors, this is an ordinary field like the rest. It is a
     * string flag whose meaning is left to the code that reads it.
     */
    private String calcOnBaseFare;

    public String getCalcOnBaseFare() {
        return calcOnBaseFare;
    }

    public void setCalcOnBaseFare(String calcOnBaseFare) {
        this.calcOnBaseFare = calcOnBaseFare;
    }

    public AssuredPartnerInfo() {
    }

    /**
     * The parameter order is isEnable, autoselect, amount, benefits. The first three are all
     * strings, so passing them in another order still compiles.
     */
    public AssuredPartnerInfo(String isEnable, String autoselect, String amount, ArrayList<AssuredBenefits> benefits) {
        this.isEnable = isEnable;
        this.autoselect = autoselect;
        this.amount = amount;
        this.benefits = benefits;
    }
    /**
     * This is a second setter for autoselect, spelled with a capital S. Both spellings write the
     * same field, so a value set through either is seen by both getters.
     */
    public void setAutoSelect(String autoselect) {
        this.autoselect = autoselect;
    }
    public String getAutoSelect() {
        return autoselect;
    }
}
