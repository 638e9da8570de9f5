/*
 * Database-backed copy of the insurance option fields: extending Sugar ORM's SugarRecord lets
 * instances be saved and loaded as table rows, with a column derived from each field name.
 * Implementing Serializable lets an instance be passed whole. All fourteen fields are Strings,
 * including insuranceInfo, which ABInsuranceDetails keeps as a list, so copying from that class
 * means flattening the list to text first. The accessors only store and return values, with no
 * conversion, default or check.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * SugarRecord supplies the row id and the save, find and delete operations. The persisted state is
 * these private fields, so renaming or retyping one changes the table column it maps to.
 */
public class ABInsuranceDetailsSugarRecord extends SugarRecord implements Serializable{

    private String insuranceType;
    private String insuranceTitle;
    private String insuranceImg;
    private String insurancePath;
    /**
     * Also stored as text in the table, so ordering by amount in a query compares strings: for
     * example, "9" sorts after "10".
     */
    private String amount;
    private String text;
    private String subText;
    private String insuranceText;
    private String insuranceNote;
    /**
     * A single text value in place of the list held by ABInsuranceDetails. Its format is whatever
     * the caller of setInsuranceInfo passes, and nothing here reads it back into objects.
     */
    private String insuranceInfo;
    private String insuranceID;
    private String seqList;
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

    public String getInsuranceInfo() {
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

    public void setInsuranceInfo(String insuranceInfo) {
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
