/*
 * Mutable, Serializable bean for one insurance option: thirteen String fields for type, title,
 * image, path, amount, display texts, ordering and flags, plus an ArrayList of AbInsurance
 * entries. No field is parsed or checked, and each getter returns the reference its setter last
 * stored, or null if none was set. ABInsuranceDetailsSugarRecord mirrors these fields for storage
 * but keeps insuranceInfo as a single String. Copying between the two therefore means turning this
 * list into text outside both classes.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABInsuranceDetails implements Serializable {
    private String insuranceType;
    private String insuranceTitle;
    private String insuranceImg;
    private String insurancePath;
    /**
     * The amount is text, not a number, so a caller that does arithmetic on it must parse it and
     * handle a null or non-numeric value itself.
     */
    private String amount;
    private String text;
    private String subText;
    private String insuranceText;
    private String insuranceNote;
    /**
     * Stored by reference, so setInsuranceInfo and getInsuranceInfo share one list object.
     * Serializing this bean writes the list's elements too, which succeeds only if each
     * AbInsurance element is itself serializable.
     */
    private ArrayList<AbInsurance> insuranceInfo;
    private String insuranceID;
    private String seqList;
    /**
     * Yes/no style values such as this one and autoSelect are Strings, so any test on them is a
     * text comparison, and null means the value was never set.
     */
    private String isPrimeInsurance;
    private String autoSelect;

    public String getAmount() {
        return amount;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public String getInsuranceImg() {
        return insuranceImg;
    }

    public ArrayList<AbInsurance> getInsuranceInfo() {
        return insuranceInfo;
    }

    public String getInsuranceNote() {
        return insuranceNote;
    }

    public String getInsurancePath() {
        return insurancePath;
    }

    public String getInsuranceText() {
        return insuranceText;
    }

    public String getInsuranceTitle() {
        return insuranceTitle;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getIsPrimeInsurance() {
        return isPrimeInsurance;
    }

    public String getSeqList() {
        return seqList;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setInsuranceID(String insuranceID) {
        this.insuranceID = insuranceID;
    }

    public void setInsuranceImg(String insuranceImg) {
        this.insuranceImg = insuranceImg;
    }

    public void setInsuranceInfo(ArrayList<AbInsurance> insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public void setInsuranceNote(String insuranceNote) {
        this.insuranceNote = insuranceNote;
    }

    public void setInsurancePath(String insurancePath) {
        this.insurancePath = insurancePath;
    }

    public void setInsuranceText(String insuranceText) {
        this.insuranceText = insuranceText;
    }

    public void setInsuranceTitle(String insuranceTitle) {
        this.insuranceTitle = insuranceTitle;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public void setIsPrimeInsurance(String isPrimeInsurance) {
        this.isPrimeInsurance = isPrimeInsurance;
    }

    public void setSeqList(String seqList) {
        this.seqList = seqList;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setText(String text) {
        this.text = text;
    }
}
