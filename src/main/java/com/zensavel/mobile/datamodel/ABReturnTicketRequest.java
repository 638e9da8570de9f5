/*
 * Mutable set of String values describing a seat booking request: source and destination ids,
 * boarding and dropping points with their times and landmarks, journey date, seat selections,
 * fares, taxes, charges, discount and coupon. Each getter and setter reads or writes one field
 * directly, with no validation, parsing or defaults. Every field starts null, and numeric values
 * such as totalAmt or noofseats must be parsed by the caller. Fields relate only by convention;
 * nothing here keeps noofseats in step with the seat strings or the totals in step with their
 * parts.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABReturnTicketRequest implements Serializable {
    /**
     * Destination_ID and Source_ID are assigned without this. in their setters. That works only
     * because the parameters start lower case.
     */
    private String Destination_ID;
    private String Source_ID;
    private String baseFare;
    private String boardingDateTime;
    private String boardingLandmark;
    private String boardingPointId;
    private String couponcode;
    private String droppingDateTime;
    private String droppingLandmark;
    private String droppingPointId;
    private String isSingleLady;
    private String jdate;
    private String ml_enable;
    private String noofseats;
    private String operator_discount;
    private String seatLayoutUniqueId;
    /**
     * seatNos, seatTemplateIds, seatsSelected, selectedSeatFares, selectedSeatType and
     * selectedSeats are each a single String. Any group of seats is carried as whatever joined
     * text the caller builds; this class never splits or counts it.
     */
    private String seatNos;
    private String seatTemplateIds;
    private String seatsSelected;
    private String selectedSeatFares;
    private String selectedSeatType;
    private String selectedSeats;
    /**
     * serviceId and serviceid are two separate fields with their own getters and setters. Setting
     * one leaves the other unchanged, so a caller must fill whichever one the consumer of this
     * object reads.
     */
    private String serviceId;
    private String service_charges;
    private String service_taxes;
    private String serviceid;
    private String ticketFare;
    private String totalAmt;
    private String totalfare;

    public String getBaseFare() {
        return baseFare;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getBoardingLandmark() {
        return boardingLandmark;
    }

    public String getBoardingPointId() {
        return boardingPointId;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getDestination_ID() {
        return Destination_ID;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getDroppingPointId() {
        return droppingPointId;
    }

    public String getIsSingleLady() {
        return isSingleLady;
    }

    public String getJdate() {
        return jdate;
    }

    public String getMl_enable() {
        return ml_enable;
    }

    public String getNoofseats() {
        return noofseats;
    }

    public String getOperator_discount() {
        return operator_discount;
    }

    public String getSeatLayoutUniqueId() {
        return seatLayoutUniqueId;
    }

    public String getSeatNos() {
        return seatNos;
    }

    public String getSeatTemplateIds() {
        return seatTemplateIds;
    }

    public String getSeatsSelected() {
        return seatsSelected;
    }

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public String getSelectedSeatType() {
        return selectedSeatType;
    }

    public String getSelectedSeats() {
        return selectedSeats;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getService_charges() {
        return service_charges;
    }

    public String getService_taxes() {
        return service_taxes;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getSource_ID() {
        return Source_ID;
    }

    public String getTicketFare() {
        return ticketFare;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTotalfare() {
        return totalfare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public void setBoardingLandmark(String boardingLandmark) {
        this.boardingLandmark = boardingLandmark;
    }

    public void setBoardingPointId(String boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    /**
     * The setter is spelled setCouponCode while the getter is getCouponcode. JavaBeans
     * introspection therefore sees two different property names, couponCode and couponcode, rather
     * than one read-write property.
     */
    public void setCouponCode(String couponcode) {
        this.couponcode = couponcode;
    }

    public void setDestination_ID(String destination_ID) {
        Destination_ID = destination_ID;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setDroppingPointId(String droppingPointId) {
        this.droppingPointId = droppingPointId;
    }

    /**
     * Written on one line but behaves like the other setters: it stores the text as given, with no
     * conversion to a boolean.
     */
    public void setIsSingleLady(String isSingleLady) { this.isSingleLady = isSingleLady; }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public void setMl_enable(String ml_enable) {
        this.ml_enable = ml_enable;
    }

    public void setNoofseats(String noofseats) {
        this.noofseats = noofseats;
    }

    public void setOperator_discount(String operator_discount) {
        this.operator_discount = operator_discount;
    }

    public void setSeatLayoutUniqueId(String seatLayoutUniqueId) {
        this.seatLayoutUniqueId = seatLayoutUniqueId;
    }

    public void setSeatNos(String seatNos) {
        this.seatNos = seatNos;
    }

    public void setSeatTemplateIds(String seatTemplateIds) {
        this.seatTemplateIds = seatTemplateIds;
    }

    public void setSeatsSelected(String seatsSelected) {
        this.seatsSelected = seatsSelected;
    }

    public void setSelectedSeatFares(String selectedSeatFares) {
        this.selectedSeatFares = selectedSeatFares;
    }

    public void setSelectedSeatType(String selectedSeatType) {
        this.selectedSeatType = selectedSeatType;
    }

    public void setSelectedSeats(String selectedSeats) {
        this.selectedSeats = selectedSeats;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setService_charges(String service_charges) {
        this.service_charges = service_charges;
    }

    public void setService_taxes(String service_taxes) {
        this.service_taxes = service_taxes;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setSource_ID(String source_ID) {
        Source_ID = source_ID;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTotalfare(String totalfare) {
        this.totalfare = totalfare;
    }
}
