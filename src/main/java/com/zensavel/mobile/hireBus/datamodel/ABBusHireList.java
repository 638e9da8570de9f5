/*
 * Gson-mapped model of one hire-bus option from a search response. It carries display strings such
 * as names, fares, distances and durations, plus nested amenities, cancel policies, additional
 * info, fare info and image lists. Each @SerializedName key, not the Java field name, must match
 * the JSON. Most values are Strings, so callers parse numbers themselves. It implements
 * Serializable so it can travel through Java serialization. That works only if every nested type
 * does too.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABBusHireList implements Serializable {
    //###variable list

    @Expose
    @SerializedName("service_tax")
    private Integer serviceTax;

    @Expose
    @SerializedName("bus_image")
    private String busImage;
    /**
     * The fare is kept as text exactly as received. No numeric check happens here.
     */
    @Expose
    @SerializedName("fare")
    private String fare;

    @Expose
    @SerializedName("hire_name")
    private String hireName;
    @Expose
    @SerializedName("garage_name")
    private String garageName;
    @Expose
    @SerializedName("bus_type_name")
    private String busTypeName;
    @Expose
    @SerializedName("seat_type")
    private String seatType;
    @Expose
    @SerializedName("class_type")
    private String classType;

    @Expose
    @SerializedName("operator_name")
    private String operatorName;

    @Expose
    @SerializedName("avl_buses")
    private String avlBuses;

    @Expose
    @SerializedName("garage_distance")
    private String garageDistance;

    @Expose
    @SerializedName("garage_duration")
    private String garageDuration;

    /**
     * This is a separate key from fare. The class never derives one value from the other.
     */
    @Expose
    @SerializedName("org_fare")
    private String orgFare;

    /**
     * The JSON key is "discount_dis_name" even though the field is called discountPercent.
     * Renaming the key breaks parsing silently, and the field stays null.
     */
    @Expose
    @SerializedName("discount_dis_name")
    private String discountPercent;

    @Expose
    @SerializedName("hire_discount")
    private String hireDiscount;

    /**
     * ABHireBusAmenities compares by amid alone. So contains and remove on this list match any
     * amenity with the same amid.
     */
    @Expose
    @SerializedName("amenities")
    private ArrayList<ABHireBusAmenities> amenities;

    /**
     * The explicit null means an absent key leaves this null, not empty. Callers must null-check
     * before iterating.
     */
    @Expose
    @SerializedName("cancel_policies")
    private List<ABHireBusCancelPolicy> cancelPolicies = null;

    @Expose
    @SerializedName("additional_info")
    private ABHireBusAdditionalInfo additionalInfo;

    @Expose
    @SerializedName("fare_info")
    private List<ABHireBusFareInfoResponse> fareInfo = null;

    /**
     * This is declared as List. The all-args constructor still takes an ArrayList here.
     */
    @Expose
    @SerializedName("images")
    private List<String> images = null;





    //#### GETTER AND SETTER

    public ABBusHireList(Integer serviceTax, String busImage, String fare, String hireName, String garageName, String busTypeName, String seatType, String classType, String operatorName, String avlBuses, String garageDistance, String garageDuration, String orgFare, String discountPercent, String hireDiscount, ArrayList<ABHireBusAmenities> amenities, List<ABHireBusCancelPolicy> cancelPolicies, ABHireBusAdditionalInfo additionalInfo, List<ABHireBusFareInfoResponse> fareInfo, ArrayList<String> images) {
        // Every argument is stored by reference, with no copying or validation. isRtc, the extra
        // lists, farePerKm, garageDistanceKm, operatorTitle, busTypeMapID, cautionDeposit and
        // seatCapacity are not parameters and stay null until set.
        this.serviceTax = serviceTax;
        this.busImage = busImage;
        this.fare = fare;
        this.hireName = hireName;
        this.garageName = garageName;
        this.busTypeName = busTypeName;
        this.seatType = seatType;
        this.classType = classType;
        this.operatorName = operatorName;
        this.avlBuses = avlBuses;
        this.garageDistance = garageDistance;
        this.garageDuration = garageDuration;
        this.orgFare = orgFare;
        this.discountPercent = discountPercent;
        this.hireDiscount = hireDiscount;
        this.amenities = amenities;
        this.cancelPolicies = cancelPolicies;
        this.additionalInfo = additionalInfo;
        this.fareInfo = fareInfo;
        this.images = images;
    }

    /**
     * The value is boxed, so it is null when "service_tax" is missing. Auto-unboxing it to int
     * then throws NullPointerException.
     */
    public Integer getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(Integer serviceTax) {
        this.serviceTax = serviceTax;
    }

    /**
     * isRtc is declared further down. Field order in Java does not affect this access.
     */
    public String getIsRtc() {
        return isRtc;
    }

    public void setIsRtc(String isRtc) {
        this.isRtc = isRtc;
    }

    @Expose
    @SerializedName("is_rtc")
    private String isRtc;

    private ArrayList<String> extra_information;

    private ArrayList<ABExtraCharges> extra_charge;

    public ArrayList<ABExtraCharges> getExtra_charge() {
        return extra_charge;
    }

    public void setExtra_charge(ArrayList<ABExtraCharges> extra_charge) {
        this.extra_charge = extra_charge;
    }

    public ArrayList<String> getExtra_information() {
        return extra_information;
    }

    public void setExtra_information(ArrayList<String> extra_information) {
        this.extra_information = extra_information;
    }

    public String getBusImage() {
        return busImage;
    }

    public void setBusImage(String busImage) {
        this.busImage = busImage;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    /**
     * A no-arg constructor lets Gson instantiate normally. Field initializers therefore run, and
     * keys missing from the JSON leave fields at those defaults.
     */
    public ABBusHireList() {
    }

    /**
     * This reads the same field as getAdditionalInfo, so setting through either pair affects both.
     */
    public ABHireBusAdditionalInfo getABHireBusAdditionalInfo() {
        return additionalInfo;
    }

    public void setABHireBusAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * This aliases getFareInfo and shares the same backing list.
     */
    public List<ABHireBusFareInfoResponse> getABHireBusFareInfo() {
        return fareInfo;
    }

    public void setABHireBusFareInfo(List<ABHireBusFareInfoResponse> fareInfo) {
        this.fareInfo = fareInfo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getHireName() {
        return hireName;
    }

    public void setHireName(String hireName) {
        this.hireName = hireName;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getAvlBuses() {
        return avlBuses;
    }

    public void setAvlBuses(String avlBuses) {
        this.avlBuses = avlBuses;
    }

    public String getGarageDistance() {
        return garageDistance;
    }

    public void setGarageDistance(String garageDistance) {
        this.garageDistance = garageDistance;
    }

    public String getGarageDuration() {
        return garageDuration;
    }

    public void setGarageDuration(String garageDuration) {
        this.garageDuration = garageDuration;
    }

    public String getOrgFare() {
        return orgFare;
    }

    public void setOrgFare(String orgFare) {
        this.orgFare = orgFare;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getHireDiscount() {
        return hireDiscount;
    }

    public void setHireDiscount(String hireDiscount) {
        this.hireDiscount = hireDiscount;
    }

    public ArrayList<ABHireBusAmenities> getAmenities() {
        return amenities;
    }

    public void setAmenities(ArrayList<ABHireBusAmenities> amenities) {
        this.amenities = amenities;
    }

    public List<ABHireBusCancelPolicy> getCancelPolicies() {
        return cancelPolicies;
    }

    public void setCancelPolicies(List<ABHireBusCancelPolicy> cancelPolicies) {
        this.cancelPolicies = cancelPolicies;
    }

    public ABHireBusAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public List<ABHireBusFareInfoResponse> getFareInfo() {
        return fareInfo;
    }

    public void setFareInfo(List<ABHireBusFareInfoResponse> fareInfo) {
        this.fareInfo = fareInfo;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getFarePerKm() {
        return farePerKm;
    }

    public void setFarePerKm(String farePerKm) {
        this.farePerKm = farePerKm;
    }

    /**
     * This is another string-valued fare figure. It is independent of fare and orgFare.
     */
    @Expose
    @SerializedName("fare_per_km")
    private String farePerKm;

    public String getBusTypeMapID() {
        return busTypeMapID;
    }

    public void setBusTypeMapID(String busTypeMapID) {
        this.busTypeMapID = busTypeMapID;
    }

    public String getOperatorTitle() {
        return operatorTitle;
    }

    public void setOperatorTitle(String operatorTitle) {
        this.operatorTitle = operatorTitle;
    }

    public String getCautionDeposit() {
        return cautionDeposit;
    }

    public void setCautionDeposit(String cautionDeposit) {
        this.cautionDeposit = cautionDeposit;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    /**
     * This key is distinct from "garage_distance". The two are stored separately, and neither is
     * derived from the other.
     */
    @Expose
    @SerializedName("garage_distance_km")
    private String garageDistanceKm;

    @Expose
    @SerializedName("operator_title")
    private String operatorTitle;

    /**
     * The JSON key "seat_info" fills busTypeMapID. Code looking for a seatInfo field will not find
     * one.
     */
    @Expose
    @SerializedName("seat_info")
    private String busTypeMapID;

    @Expose
    @SerializedName("caution_deposit")
    private String cautionDeposit;

    @Expose
    @SerializedName("seat_capacity")
    private String seatCapacity;

    public String getGarageDistanceKm() {
        return garageDistanceKm;
    }

    public void setGarageDistanceKm(String garageDistanceKm) {
        this.garageDistanceKm = garageDistanceKm;
    }


}
