/*
 * Holds one bus-hire request as a Gson-mapped bean: trip endpoints and coordinates, dates and
 * times, route waypoints, passenger details, counts and discounts, card and wallet choices, and
 * distances and durations. Each field carries a JSON key through @SerializedName, and @Expose
 * marks it for a Gson instance configured to serialize only exposed fields. A caller fills it
 * either through the long constructor or through setters, then hands it to Gson or to Java
 * serialization. Every scalar is a String, and the class only stores and returns values without
 * parsing or checking them.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.datamodel.ABBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The class has no logic of its own, so any check on values, such as a date format or a numeric
 * coordinate, has to happen before a value is stored here.
 */
public class ABHireBusSearchRequest extends ABBaseModel implements Serializable {

    /**
     * The long constructor never assigns this field, so a request built that way keeps it null
     * until setApiId is called.
     */
    @SerializedName("api_id")
    @Expose
    private String apiId;

    /**
     * This key is separate from "slab_id" further down, and setting one never updates the other.
     */
    @SerializedName("hire_slab_id")
    @Expose
    private String hireSlabId;

    /**
     * These two keys are camelCase, while most other keys here are snake_case; each key must match
     * the server's name exactly, so a key cannot be renamed to fit the others.
     */
    @SerializedName("oriCityId")
    @Expose
    private String oriCityId;

    @SerializedName("desCityId")
    @Expose
    private String desCityId;

    /**
     * srSt and deSt are distinct from srcStName and destStName: the four keys are filled
     * independently, and the long constructor sets none of them.
     */
    @SerializedName("srSt")
    @Expose
    private String srSt;

    @SerializedName("deSt")
    @Expose
    private String deSt;

    @SerializedName("src_st_name")
    @Expose
    private String srcStName;

    @SerializedName("dest_st_name")
    @Expose
    private String destStName;

    /**
     * Neither boardingPoint nor locMode is set by the long constructor, but droppingPoint is.
     */
    @SerializedName("boardingPoint")
    @Expose
    private String boardingPoint;

    @SerializedName("droppingPoint")
    @Expose
    private String droppingPoint;

    @SerializedName("locMode")
    @Expose
    private String locMode;

    /**
     * Coordinates travel as text, so a value such as "12.97" is sent exactly as stored, and
     * nothing here rejects a non-numeric string.
     */
    @SerializedName("src_latitude")
    @Expose
    private String srcLatitude;

    @SerializedName("src_longitude")
    @Expose
    private String srcLongitude;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("destination")
    @Expose
    private String destination;

    /**
     * The garage distance and duration pair is stored apart from the onward and return pairs lower
     * down, and nothing ties the three pairs together.
     */
    @SerializedName("garage_distance")
    @Expose
    private String garageDistance;

    @SerializedName("garage_duration")
    @Expose
    private String garageDuration;

    @SerializedName("dest_latitude")
    @Expose
    private String desLatitude;

    @SerializedName("dest_longitude")
    @Expose
    private String desLongitude;

    /**
     * Date and time are separate fields for both start and end, and nothing checks that the end
     * comes after the start.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;


    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_date")
    @Expose
    private String endDate;


    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("slab_id")
    @Expose
    private String slabId;

    /**
     * Both waypoint lists start null; Gson leaves them null when the key is missing from the
     * input, and by default it omits null fields from the JSON it writes.
     */
    @SerializedName("on_way_points")
    @Expose
    private List<ABHireOnWayPoints> onWayPoints = null;

    @SerializedName("ret_way_points")
    @Expose
    private List<ABHireRetWayPoints> retWayPoints = null;

    // Personal Details Parameters
    @SerializedName("passName")
    @Expose
    private String passName;

    /**
     * These keys mix casing ("passemail", "passmobileNo"), and the field names copy them, so the
     * getters and setters carry the same casing.
     */
    @SerializedName("passemail")
    @Expose
    private String passemail;

    @SerializedName("passmobileNo")
    @Expose
    private String passmobileNo;

    @SerializedName("passAddress")
    @Expose
    private String passAddress;

    @SerializedName("passComments")
    @Expose
    private String passComments;

    @SerializedName("busCount")
    @Expose
    private String busCount;

    /**
     * The round-trip flag is a String rather than a boolean, so whatever text the caller stores is
     * sent as it stands.
     */
    @SerializedName("is_round_trip")
    @Expose
    private String isRoundTrip;

    @SerializedName("seat_capacity")
    @Expose
    private String seatCapacity;

    /**
     * Discounts are stored as text; no arithmetic on them happens in this class.
     */
    @SerializedName("hire_discount")
    @Expose
    private String hireDiscount;

    @SerializedName("coupon_discount")
    @Expose
    private String couponDiscount;

    @SerializedName("coupon_code")
    @Expose
    private String couponCode;

    /* Credit card details */

    @SerializedName("card_type")
    @Expose
    private String cardType;

    /**
     * This field and the card fields around it are plain, non-transient Strings like all the
     * others, so both Gson output and Java serialization of this object include them.
     */
    @SerializedName("atm_pin_auth_support")
    @Expose
    private String atmPinAuthSupport;

    @SerializedName("card_number")
    @Expose
    private String cardNumber;

    @SerializedName("cvv")
    @Expose
    private String cvv;

    @SerializedName("ctype")
    @Expose
    private String ctype;

    /**
     * expDate is kept separately from expiryMonth and expiryYear, and setting one never updates
     * the others.
     */
    @SerializedName("exp_date")
    @Expose
    private String expDate;

    @SerializedName("expiry_month")
    @Expose
    private String expiryMonth;

    @SerializedName("expiry_year")
    @Expose
    private String expiryYear;

    @SerializedName("name_on_card")
    @Expose
    private String nameOnCard;

    @SerializedName("wallet_check")
    @Expose
    private String walletCheck;

    /**
     * walletCheck and selectedPaymentType are independent Strings, and the class does not enforce
     * any combination of them.
     */
    @SerializedName("selected_payment_type")
    @Expose
    private String selectedPaymentType;

    /**
     * Both the onward and return distance/duration pairs are stored as text.
     */
    @SerializedName("onward_dist")
    @Expose
    private String onwardDist;

    @SerializedName("onward_dur")
    @Expose
    private String onwardDur;

    @SerializedName("return_dist")
    @Expose
    private String returnDist;

    @SerializedName("return_dur")
    @Expose
    private String returnDur;

    /**
     * This field is serialized as a nested JSON object under "additional_info", using the mappings
     * of the ABHireBusAdditionalInfo class.
     */
    @SerializedName("additional_info")
    @Expose
    private ABHireBusAdditionalInfo additionalInfo;

    /**
     * The no-argument constructor leaves every field null; deserialization and setter-based
     * building both start from here.
     */
    public ABHireBusSearchRequest() {
    }

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles and
     * silently stores values in the wrong fields. droppingPoint comes after ctype, not next to
     * source and destination. The constructor leaves apiId, hireSlabId, oriCityId, desCityId,
     * srSt, deSt, srcStName, destStName, boardingPoint, locMode and slabId null, so fill those
     * through their setters.
     */
    public ABHireBusSearchRequest(String ttdSlotBottomSheet, String srcLatitude, String srcLongitude, String desLatitude, String desLongitude, String source, String destination, String garageDistance, String garageDuration, String startDate, String startTime, String endDate, String endTime, String passName, String passemail, String passmobileNo, String passAddress, String passComments, String busCount, String isRoundTrip, String seatCapacity, String hireDiscount, String couponDiscount, String couponCode, String cardType, String atmPinAuthSupport, String cardNumber, String cvv, String ctype, String droppingPoint, String expDate, String expiryMonth, String expiryYear, String nameOnCard, String walletCheck, String selectedPaymentType, String onwardDist, String onwardDur, String returnDist, String returnDur, List<ABHireOnWayPoints> onWayPoints, List<ABHireRetWayPoints> retWayPoints, ABHireBusAdditionalInfo additionalInfo) {
        this.srcLatitude = srcLatitude;
        this.srcLongitude = srcLongitude;
        this.desLatitude = desLatitude;
        this.desLongitude = desLongitude;
        this.source = source;
        this.destination = destination;
        this.garageDistance = garageDistance;
        this.garageDuration = garageDuration;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endDate = endDate;
        this.endTime = endTime;
        this.passName = passName;
        this.passemail = passemail;
        this.passmobileNo = passmobileNo;
        this.passAddress = passAddress;
        this.passComments = passComments;
        this.busCount = busCount;
        this.isRoundTrip = isRoundTrip;
        this.seatCapacity = seatCapacity;
        this.hireDiscount = hireDiscount;
        this.couponDiscount = couponDiscount;
        this.couponCode = couponCode;
        this.cardType = cardType;
        this.atmPinAuthSupport = atmPinAuthSupport;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.ctype = ctype;
        this.droppingPoint = droppingPoint;
        this.expDate = expDate;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.nameOnCard = nameOnCard;
        this.walletCheck = walletCheck;
        this.selectedPaymentType = selectedPaymentType;
        this.onwardDist = onwardDist;
        this.onwardDur = onwardDur;
        this.returnDist = returnDist;
        this.returnDur = returnDur;
        // Both lists are stored by reference, so later changes the caller makes to them show up in
        // this request.
        this.onWayPoints = onWayPoints;
        this.retWayPoints = retWayPoints;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Like every getter here, this returns the stored value as is, which may be null.
     */
    public ABHireBusAdditionalInfo getAdditionalInfo() {
        return this.additionalInfo;
    }

    public String getApiId() {
        return this.apiId;
    }

    public String getAtmPinAuthSupport() {
        return this.atmPinAuthSupport;
    }

    public String getBoardingPoint() {
        return this.boardingPoint;
    }

    public String getBusCount() {
        return this.busCount;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getCouponDiscount() {
        return this.couponDiscount;
    }

    public String getCtype() {
        return this.ctype;
    }

    public String getCvv() {
        return this.cvv;
    }

    public String getDeSt() {
        return this.deSt;
    }

    public String getDesCityId() {
        return this.desCityId;
    }

    public String getDesLatitude() {
        return this.desLatitude;
    }

    public String getDesLongitude() {
        return this.desLongitude;
    }

    public String getDestStName() {
        return this.destStName;
    }

    public String getDestination() {
        return this.destination;
    }

    /**
     * Only the long constructor or setDroppingPoint fills this value; the constructor takes it as
     * the argument right after ctype.
     */
    public String getDroppingPoint() { return this.droppingPoint; }

    public String getEndDate() {
        return this.endDate;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getExpDate() {
        return this.expDate;
    }

    public String getExpiryMonth() {
        return this.expiryMonth;
    }

    public String getExpiryYear() {
        return this.expiryYear;
    }

    public String getGarageDistance() {
        return this.garageDistance;
    }

    public String getGarageDuration() {
        return this.garageDuration;
    }

    public String getHireDiscount() {
        return this.hireDiscount;
    }

    /**
     * Returns only the "hire_slab_id" value; getSlabId returns the separate "slab_id" value.
     */
    public String getHireSlabId() { return this.hireSlabId; }

    public String getIsRoundTrip() { return this.isRoundTrip; }

    public String getLocMode() {
        return this.locMode;
    }

    public String getNameOnCard() {
        return this.nameOnCard;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes what gets serialized.
     */
    public List<ABHireOnWayPoints> getOnWayPoints() {
        return this.onWayPoints;
    }

    public String getOnwardDist() {
        return this.onwardDist;
    }

    public String getOnwardDur() {
        return this.onwardDur;
    }

    public String getOriCityId() {
        return this.oriCityId;
    }

    public String getPassAddress() {
        return this.passAddress;
    }

    public String getPassComments() {
        return this.passComments;
    }

    public String getPassName() {
        return this.passName;
    }

    public String getPassemail() {
        return this.passemail;
    }

    public String getPassmobileNo() {
        return this.passmobileNo;
    }

    /**
     * Returns the same list object that was stored, which is null unless it was set or
     * deserialized.
     */
    public List<ABHireRetWayPoints> getRetWayPoints() {
        return this.retWayPoints;
    }

    public String getReturnDist() {
        return this.returnDist;
    }

    public String getReturnDur() {
        return this.returnDur;
    }

    public String getSeatCapacity() {
        return this.seatCapacity;
    }

    public String getSelectedPaymentType() {
        return this.selectedPaymentType;
    }

    public String getSlabId() {
        return this.slabId;
    }

    public String getSource() {
        return this.source;
    }

    public String getSrSt() {
        return this.srSt;
    }

    public String getSrcLatitude() {
        return this.srcLatitude;
    }

    public String getSrcLongitude() {
        return this.srcLongitude;
    }

    public String getSrcStName() {
        return this.srcStName;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getWalletCheck() {
        return this.walletCheck;
    }

    /**
     * Setters overwrite without any checks, and null is accepted and stored.
     */
    public void setAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }


    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public void setAtmPinAuthSupport(String atmPinAuthSupport) {
        this.atmPinAuthSupport = atmPinAuthSupport;
    }

    public void setBoardingPoint(String boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    public void setBusCount(String busCount) {
        this.busCount = busCount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDeSt(String deSt) {
        this.deSt = deSt;
    }

    public void setDesCityId(String desCityId) {
        this.desCityId = desCityId;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public void setDestStName(String destStName) {
        this.destStName = destStName;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDroppingPoint(String droppingPoint) { this.droppingPoint = droppingPoint; }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setExpiryMonth(String expiryMonth) { this.expiryMonth = expiryMonth; }

    public void setExpiryYear(String expiryYear) { this.expiryYear = expiryYear; }

    public void setGarageDistance(String garageDistance) { this.garageDistance = garageDistance; }

    public void setGarageDuration(String garageDuration) { this.garageDuration = garageDuration; }

    public void setHireDiscount(String hireDiscount) { this.hireDiscount = hireDiscount; }

    public void setHireSlabId(String hireSlabId) { this.hireSlabId = hireSlabId; }

    public void setIsRoundTrip(String isRoundTrip) { this.isRoundTrip = isRoundTrip; }

    public void setLocMode(String locMode) {
        this.locMode = locMode;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * Keeps the caller's list object itself, so the caller and this request share one list.
     */
    public void setOnWayPoints(List<ABHireOnWayPoints> onWayPoints) {
        this.onWayPoints = onWayPoints;
    }

    public void setOnwardDist(String onwardDist) {
        this.onwardDist = onwardDist;
    }

    public void setOnwardDur(String onwardDur) {
        this.onwardDur = onwardDur;
    }

    public void setOriCityId(String oriCityId) {
        this.oriCityId = oriCityId;
    }

    public void setPassAddress(String passAddress) {
        this.passAddress = passAddress;
    }

    public void setPassComments(String passComments) {
        this.passComments = passComments;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public void setPassemail(String passemail) {
        this.passemail = passemail;
    }

    public void setPassmobileNo(String passmobileNo) {
        this.passmobileNo = passmobileNo;
    }

    /**
     * Passing null clears the return waypoints, and Gson then leaves "ret_way_points" out of its
     * output by default.
     */
    public void setRetWayPoints(List<ABHireRetWayPoints> retWayPoints) {
        this.retWayPoints = retWayPoints;
    }

    public void setReturnDist(String returnDist) {
        this.returnDist = returnDist;
    }

    public void setReturnDur(String returnDur) {
        this.returnDur = returnDur;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public void setSlabId(String slabId) {
        this.slabId = slabId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrSt(String srSt) {
        this.srSt = srSt;
    }

    public void setSrcLatitude(String srcLatitude) {
        this.srcLatitude = srcLatitude;
    }

    public void setSrcLongitude(String srcLongitude) {
        this.srcLongitude = srcLongitude;
    }

    public void setSrcStName(String srcStName) {
        this.srcStName = srcStName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The last setter, like the rest, stores the value with no check.
     */
    public void setWalletCheck(String walletCheck) {
        this.walletCheck = walletCheck;
    }
}
