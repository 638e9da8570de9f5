/*
 * Serializable fare breakdown into base fare, levy, toll, service charge, service fee, service
 * tax, operator and other discounts, a membership amount and abhicash, each held as a String.
 * Nothing here adds the parts up or checks that Fare matches them, so any total must be computed
 * by the caller after parsing each value.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTicketFareDetails implements Serializable {
    private String levyFee;
    private String abhicash;
    private String baseFare;
    private String tollFee;
    /**
     * The only field with a capital initial; getFare and setFare are its accessors.
     */
    private String Fare;
    /**
     * Stored as given, with no sign; whether a discount is subtracted is up to the code that reads
     * it.
     */
    private String operatorDiscount;
    private String otherDiscount;
    private String primeMembershipAmount;
    private String serviceCharge;
    private String serviceFee;
    private String serviceTaxAmt;


    public ABTicketFareDetails() {
    }


    public String getAbhicash() {
        return abhicash;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public String getFare() {
        return Fare;
    }

    public String getLevyFee() {
        return levyFee;
    }

    public String getOperatorDiscount() {
        return operatorDiscount;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public String getPrimeMembershipAmount() {
        return primeMembershipAmount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getServiceTaxAmt() {
        return serviceTaxAmt;
    }

    public String getTollFee() {
        return tollFee;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    /**
     * Assigns the capitalised Fare field directly; Java names are case-sensitive, so the parameter
     * fare does not shadow it and no this qualifier is needed.
     */
    public void setFare(String fare) {
        Fare = fare;
    }

    public void setLevyFee(String levyFee) {
        this.levyFee = levyFee;
    }

    public void setOperatorDiscount(String operatorDiscount) {
        this.operatorDiscount = operatorDiscount;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public void setPrimeMembershipAmount(String primeMembershipAmount) {
        this.primeMembershipAmount = primeMembershipAmount;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceTaxAmt(String serviceTaxAmt) {
        this.serviceTaxAmt = serviceTaxAmt;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }
}
