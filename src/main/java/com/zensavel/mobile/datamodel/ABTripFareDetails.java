/*
 * Describes one line of a trip's fare or refund display: an amount with an optional struck amount,
 * titles, tag, type and colour text, a sequence number, and auto-select and inclusive-fare flags.
 * A line may carry a refundBreakup list of further lines of the same type, so details nest into a
 * tree of any depth. All values are text and none is parsed or checked here.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization walks refundBreakup recursively, so a serialized line carries its whole
 * nested breakup. The nested lines are instances of this same class and so are serializable too.
 */
public class ABTripFareDetails implements Serializable {

    private String amount;
    /**
     * The capital D makes this field name differ from its accessors. Field-based mappers such as
     * Gson match the name Description, not description.
     */
    private String Description;
    private String fareType;
    private String strikeAmount;
    private String tagName;
    private String type;
    private String title;
    private String subTitle;
    private String subTitle1;
    private String isInclusiveFare;
    /**
     * seqNo is text, so ordering by it as a string puts "10" before "2"; parse it first whenever a
     * numeric order is needed.
     */
    private String seqNo;
    private String autoSelect;
    private String bookingAmt;
    private String bgColour;
    private String statusColour;
    private String color;
    private String ticketNo;
    private String subtTitle2;
    /**
     * Null when a line has no breakup. Otherwise the list holds child lines, and each child's own
     * refundBreakup may nest further.
     */
    private ArrayList<ABTripFareDetails> refundBreakup;

    public String getAmount() {
        return amount;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    public String getBgColour() {
        return bgColour;
    }

    public String getBookingAmt() {
        return bookingAmt;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return Description;
    }

    public String getFareType() {
        return fareType;
    }

    public String getIsInclusiveFare() {
        return isInclusiveFare;
    }

    public ArrayList<ABTripFareDetails> getRefundBreakup() {
        return refundBreakup;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getStatusColour() {
        return statusColour;
    }

    public String getStrikeAmount() {
        return strikeAmount;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubtTitle2() {
        return subtTitle2;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setBgColour(String bgColour) {
        this.bgColour = bgColour;
    }

    public void setBookingAmt(String bookingAmt) {
        this.bookingAmt = bookingAmt;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public void setIsInclusiveFare(String isInclusiveFare) {
        this.isInclusiveFare = isInclusiveFare;
    }

    public void setRefundBreakup(ArrayList<ABTripFareDetails> refundBreakup) {
        this.refundBreakup = refundBreakup;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setStatusColour(String statusColour) {
        this.statusColour = statusColour;
    }

    public void setStrikeAmount(String strikeAmount) {
        this.strikeAmount = strikeAmount;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public void setSubtTitle2(String subtTitle2) {
        this.subtTitle2 = subtTitle2;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
