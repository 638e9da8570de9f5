/*
 * Plain holder for a refund-related response. Every value is kept as a String except
 * refundBreakup, a list of ABTripFareDetails, and each field has one getter and one setter that
 * read or write it directly with no checks or conversion. A new instance has all fields null, so
 * callers reading values such as bookingAmt or isExceeded must handle null and parse the text
 * themselves. Implementing Serializable lets the whole object, list included, be written with Java
 * serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABRefundResponse implements Serializable {

    /**
     * PayTypeLogo, Description, PayTypeName, TagLine and Title are assigned without this. in their
     * setters. That works only because each parameter name starts lower case; giving a parameter
     * the field's exact name would turn the assignment into a self-assignment of the parameter.
     */
    private String PayTypeLogo;
    private String Description;
    private String PayTypeName;
    private String TagLine;
    private String Title;
    private String autoSelect;
    private String bgColor;
    private String bookingAmt;
    private String isExceeded;
    /**
     * Java serialization also writes every element of this list, so writing the object fails with
     * NotSerializableException if an element's type is not Serializable.
     */
    private ArrayList<ABTripFareDetails> refundBreakup;
    private String refundInfoBottomMsg;
    private String refundStatusTnC;
    private String statusColour;
    private String subTitle;
    private String subTitle1;
    private String subTitle2;
    private String tagName;

    public ABRefundResponse() {
    }


    public String getPayTypeLogo() {
        return PayTypeLogo;
    }

    public String getDescription() {
        return Description;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public String getTagLine() {
        return TagLine;
    }

    public String getTitle() {
        return Title;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBookingAmt() {
        return bookingAmt;
    }

    public String getIsExceeded() {
        return isExceeded;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object.
     */
    public ArrayList<ABTripFareDetails> getRefundBreakup() {
        return refundBreakup;
    }

    public String getRefundInfoBottomMsg() {
        return refundInfoBottomMsg;
    }

    public String getRefundStatusTnC() {
        return refundStatusTnC;
    }

    public String getStatusColour() {
        return statusColour;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public String getTagName() {
        return tagName;
    }

    public void setPayTypeLogo(String payTypeLogo) {
        PayTypeLogo = payTypeLogo;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public void setTagLine(String tagLine) {
        TagLine = tagLine;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBookingAmt(String bookingAmt) {
        this.bookingAmt = bookingAmt;
    }

    public void setIsExceeded(String isExceeded) {
        this.isExceeded = isExceeded;
    }

    /**
     * Keeps the caller's list reference as is, null included, so later changes the caller makes to
     * that list are visible here.
     */
    public void setRefundBreakup(ArrayList<ABTripFareDetails> refundBreakup) {
        this.refundBreakup = refundBreakup;
    }

    public void setRefundInfoBottomMsg(String refundInfoBottomMsg) {
        this.refundInfoBottomMsg = refundInfoBottomMsg;
    }

    public void setRefundStatusTnC(String refundStatusTnC) {
        this.refundStatusTnC = refundStatusTnC;
    }

    public void setStatusColour(String statusColour) {
        this.statusColour = statusColour;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
