/*
 * Fare and availability data for one train booking option. Fee parts are doubles, totals and train
 * details are strings, and per-passenger ABPassengerFareData entries sit in two lists and a
 * string-keyed map. Gson reads the "UPI" and "fare_info" keys into Upi and fareInfo through
 * @SerializedName and matches every other field by its own name. The fifteen-argument constructor
 * fills the core fields. savedAmount, the departure and arrival times and dates, availablityColor
 * and zeroPgCharges are set only through setters or parsing.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ABAvailableFareData implements Serializable {

    /**
     * totalFare and ticketFare are Strings while the fee parts are doubles, so any sum across them
     * needs parsing first, and the class itself computes no totals.
     */
    private String totalFare;
    /**
     * Primitive doubles default to 0.0 rather than null when their key is missing, so an absent
     * fee cannot be told apart from a zero fee.
     */
    private double irctcConvienceFee;
    private double travelInsurance;
    private double agentServiceFee;
    private double paymentGatewayFee;
    private double totalCollectedFare;
    private String availablityStatus;
    private String fromStnCode;
    private String toStnCode;
    private String trainNumber;
    private String trainName;
    private String orderNo;
    private String ticketFare;
    private String savedAmount;
    private String departureTime;
    private String departureDate;
    private String arrivalTime;
    private String arrivalDate;
    private String availablityColor;
    /**
     * The JSON key is the uppercase "UPI" while the field is Upi, and both this list and fareInfo
     * hold ABPassengerFareData entries.
     */
    @SerializedName("UPI")
    private List<ABPassengerFareData> Upi;

    @SerializedName("fare_info")
    private List<ABPassengerFareData> fareInfo;
    private Map<String, ABPassengerFareData> zeroPgCharges;

    /**
     * The fee doubles sit between totalFare and availablityStatus, and the parameter list ends
     * with fareList and then upiList. Both lists share one type, so swapping them compiles but
     * fills the wrong field. The lists are stored as given, not copied.
     */
    public ABAvailableFareData(String totalFare, double irctcConvienceFee, double travelInsurance, double agentServiceFee,
                               double paymentGatewayFee, double totalCollectedFare, String availablityStatus, String fromStnCode,
                               String toStnCode, String trainNumber, String trainName, String orderNo,String ticketFare,
                               List<ABPassengerFareData> fareList,List<ABPassengerFareData> upiList) {
        this.totalFare = totalFare;
        this.irctcConvienceFee = irctcConvienceFee;
        this.travelInsurance = travelInsurance;
        this.agentServiceFee = agentServiceFee;
        this.paymentGatewayFee = paymentGatewayFee;
        this.totalCollectedFare = totalCollectedFare;
        this.availablityStatus = availablityStatus;
        this.fromStnCode = fromStnCode;
        this.toStnCode = toStnCode;
        this.trainNumber = trainNumber;
        this.trainName = trainName;
        this.orderNo = orderNo;
        this.ticketFare = ticketFare;
        this.fareInfo = fareList;
        this.Upi = upiList;
    }

    public double getAgentServiceFee() {
        return agentServiceFee;
    }

    public void setAgentServiceFee(double agentServiceFee) {
        this.agentServiceFee = agentServiceFee;
    }

    public String getAvailablityStatus() {
        return availablityStatus;
    }

    public void setAvailablityStatus(String availablityStatus) {
        this.availablityStatus = availablityStatus;
    }

    public String getFromStnCode() {
        return fromStnCode;
    }

    public void setFromStnCode(String fromStnCode) {
        this.fromStnCode = fromStnCode;
    }

    public double getIrctcConvienceFee() {
        return irctcConvienceFee;
    }

    public void setIrctcConvienceFee(double irctcConvienceFee) {
        this.irctcConvienceFee = irctcConvienceFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPaymentGatewayFee() {
        return paymentGatewayFee;
    }

    public void setPaymentGatewayFee(double paymentGatewayFee) {
        this.paymentGatewayFee = paymentGatewayFee;
    }

    public String getToStnCode() {
        return toStnCode;
    }

    public void setToStnCode(String toStnCode) {
        this.toStnCode = toStnCode;
    }

    public double getTotalCollectedFare() {
        return totalCollectedFare;
    }

    public void setTotalCollectedFare(double totalCollectedFare) {
        this.totalCollectedFare = totalCollectedFare;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public double getTravelInsurance() {
        return travelInsurance;
    }

    public void setTravelInsurance(double travelInsurance) {
        this.travelInsurance = travelInsurance;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object. It is null when
     * "fare_info" was missing and no list was set.
     */
    public List<ABPassengerFareData> getFareInfo() {
        return fareInfo;
    }

    public void setFareInfo(List<ABPassengerFareData> fareInfo) {
        this.fareInfo = fareInfo;
    }

    public String getTicketFare() {
        return ticketFare;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public String getSavedAmount() {
        return savedAmount;
    }

    public void setSavedAmount(String savedAmount) {
        this.savedAmount = savedAmount;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getAvailablityColor() {
        return availablityColor;
    }

    public void setAvailablityColor(String availablityColor) {
        this.availablityColor = availablityColor;
    }

    public List<ABPassengerFareData> getUpi() {
        return Upi;
    }

    /**
     * Assigns the field Upi, which the parameter's lowercase name keeps distinct from the
     * argument.
     */
    public void setUpi(List<ABPassengerFareData> upi) {
        Upi = upi;
    }

    public Map<String, ABPassengerFareData> getZeroPgCharges() {
        return zeroPgCharges;
    }

    public void setZeroPgCharges(Map<String, ABPassengerFareData> zeroPgCharges) {
        this.zeroPgCharges = zeroPgCharges;
    }
}
