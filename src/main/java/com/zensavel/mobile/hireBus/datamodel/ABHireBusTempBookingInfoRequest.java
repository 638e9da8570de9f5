/*
 * Gathers the inputs of a hire-bus temporary booking into one object: route endpoints and
 * coordinates, trip dates and times, passenger contact details, bus count and seat capacity,
 * discounts and coupon, card and wallet payment fields, leg distances and durations, two way-point
 * lists and an additional-info object. Callers fill it either through the long constructor or
 * through the no-argument constructor plus setters. Gson then maps each field to the key in its
 * @SerializedName, so those string literals, not the Java names, form the wire format. Fields
 * without @Expose drop out of JSON whenever Gson is built to honour that annotation, but they
 * still travel through Java serialization.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also carries the way-point lists, whose element classes
 * implement Serializable.
 */
public class ABHireBusTempBookingInfoRequest implements Serializable{

    /**
     * The long constructor does not take locMode, so it stays null unless setLocMode is called.
     */
    @Expose
    @SerializedName("locMode")
    private String locMode;

    /**
     * The constructor does not set sourceId or destinationId, so only their setters fill these
     * ids; they are separate from the source and destination text fields further down.
     */
    @Expose
    @SerializedName("source_id")
    private String sourceId;

    @Expose
    @SerializedName("destination_id")
    private String destinationId;

    /**
     * City and station-name keys use the prefix dest_, while the coordinate keys below use des_.
     * These are distinct keys and must keep the spelling as written.
     */
    @Expose
    @SerializedName("src_city")
    private String srcCity;

    @Expose
    @SerializedName("dest_city")
    private String destCity;

    @Expose
    @SerializedName("src_st_name")
    private String srcStName;

    @Expose
    @SerializedName("dest_st_name")
    private String destStName;

    @Expose
    private String paymentMode;

    /**
     * Coordinates are held as text, so Gson emits them as JSON strings. For example,
     * setSrcLatitude("12.97") produces "src_latitude":"12.97" rather than a number, and a caller
     * holding a double must format it first.
     */
    @Expose
    @SerializedName("src_latitude")
    private String srcLatitude;

    @Expose
    @SerializedName("src_longitude")
    private String srcLongitude;

    @Expose
    @SerializedName("des_latitude")
    private String desLatitude;


    @Expose
    @SerializedName("des_longitude")
    private String desLongitude;

    /**
     * source and destination are free-text fields kept apart from sourceId, destinationId and the
     * city fields; setting one does not change the others.
     */
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("destination")
    private String destination;
    /**
     * Garage distance and duration are stored as given, with no unit or numeric check.
     */
    @Expose
    @SerializedName("garage_distance")
    private String garageDistance;
    @Expose
    @SerializedName("garage_duration")
    private String garageDuration;
    /**
     * Dates and times are plain strings whose format is not checked here; whatever the caller sets
     * is sent unchanged.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    /**
     * The passenger keys mix cases: passName, passemail and passmobileNo. Each must match the key
     * exactly, because Gson compares keys case-sensitively.
     */
    @Expose
    @SerializedName("passName")
    private String passName;
    @Expose
    @SerializedName("passemail")
    private String passemail;
    @Expose
    @SerializedName("passmobileNo")
    private String passmobileNo;
    @Expose
    @SerializedName("passAddress")
    private String passAddress;
    @Expose
    @SerializedName("passComments")
    private String passComments;
    /**
     * Counts, flags and amounts from here on are strings, so no parsing or range check happens in
     * this class. For example, a busCount of "0" or "" and any text in is_round_trip are sent as
     * set.
     */
    @Expose
    @SerializedName("busCount")
    private String busCount;
    @Expose
    @SerializedName("is_round_trip")
    private String isRoundTrip;
    @Expose
    @SerializedName("seat_capacity")
    private String seatCapacity;
    /**
     * The hire and coupon discounts are separate values; nothing here combines them into
     * finalPaymentAmount.
     */
    @Expose
    @SerializedName("hire_discount")
    private String hireDiscount;
    @Expose
    @SerializedName("coupon_discount")
    private String couponDiscount;
    @Expose
    @SerializedName("coupon_code")
    private String couponCode;

    /**
     * cardType (card_type), ctype (ctype) and cardtype (not exposed) are three separate fields;
     * setting one leaves the other two untouched.
     */
    @Expose
    @SerializedName("card_type")
    private String cardType;

    @Expose
    @SerializedName("atm_pin_auth_support")
    private String atmPinAuthSupport;

    /**
     * The card number, CVV and expiry travel as plain strings under the keys shown.
     */
    @Expose
    @SerializedName("card_number")
    private String cardNumber;

    @Expose
    @SerializedName("cvv")
    private String cvv;

    @Expose
    @SerializedName("ctype")
    private String ctype;


    /**
     * exp_date and the separate expiry_month and expiry_year are all sent when set; nothing in
     * this class keeps them consistent with each other.
     */
    @Expose
    @SerializedName("exp_date")
    private String expDate;

    @Expose
    @SerializedName("expiry_month")
    private String expiryMonth;

    @Expose
    @SerializedName("expiry_year")
    private String expiryYear;


    @Expose
    @SerializedName("name_on_card")
    private String nameOnCard;

    @Expose
    @SerializedName("wallet_check")
    private String walletCheck;

    /**
     * The temporary-booking response carries a field under the same key, final_payment_amount. The
     * constructor here never sets this one, so it is filled only by its setter.
     */
    @Expose
    @SerializedName("final_payment_amount")
    private String finalPaymentAmount;


    /**
     * selected_payment_type is a separate wire key from paymentMode.
     */
    @Expose
    @SerializedName("selected_payment_type")
    private String selectedPaymentType;

    /**
     * Onward and return leg metrics are stored as given; a one-way trip may leave the return pair
     * null.
     */
    @Expose
    @SerializedName("onward_dist")
    private String onwardDist;

    @Expose
    @SerializedName("onward_dur")
    private String onwardDur;

    @Expose
    @SerializedName("return_dist")
    private String returnDist;

    @Expose
    @SerializedName("return_dur")
    private String returnDur;

    /**
     * With Gson's default settings, null fields are skipped. A list left null therefore omits
     * "on_way_points" entirely, while an empty list writes "on_way_points":[].
     */
    @Expose
    @SerializedName("on_way_points")
    private List<ABHireOnWayPoints> onWayPoints = null;

    /**
     * Return stops use ABHireRetWayPoints, which lacks the login, direction and ticket fields of
     * the onward type.
     */
    @Expose
    @SerializedName("ret_way_points")
    private List<ABHireRetWayPoints> retWayPoints = null;

    @Expose
    @SerializedName("additional_info")
    private ABHireBusAdditionalInfo additionalInfo;

    private String order;

    private String pg_source;

    /**
     * The getter for this boolean is isHireBus() and the setter is setHireBus(), following the
     * bean convention for a field named isHireBus.
     */
    private boolean isHireBus;
    private String cardtype;

    public String getAtmPinAuthSupport() {
        return atmPinAuthSupport;
    }

    public void setAtmPinAuthSupport(String atmPinAuthSupport) {
        this.atmPinAuthSupport = atmPinAuthSupport;
    }

    public boolean isHireBus() {
        return isHireBus;
    }

    public void setHireBus(boolean hireBus) {
        isHireBus = hireBus;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    /**
     * getCardtype and getCardType differ only in letter case and read different fields, so pick
     * the accessor by the field you mean.
     */
    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * The full expiry string here is independent of getExpiryMonth and getExpiryYear below.
     */
    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getWalletCheck() {
        return walletCheck;
    }

    public void setWalletCheck(String walletCheck) {
        this.walletCheck = walletCheck;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }

    /**
     * selectedPaymentType and paymentMode are written by separate setters; changing one never
     * updates the other.
     */
    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public String getOnwardDist() {
        return onwardDist;
    }

    public void setOnwardDist(String onwardDist) {
        this.onwardDist = onwardDist;
    }

    public String getOnwardDur() {
        return onwardDur;
    }

    public void setOnwardDur(String onwardDur) {
        this.onwardDur = onwardDur;
    }

    public String getReturnDist() {
        return returnDist;
    }

    public void setReturnDist(String returnDist) {
        this.returnDist = returnDist;
    }

    public String getReturnDur() {
        return returnDur;
    }

    public void setReturnDur(String returnDur) {
        this.returnDur = returnDur;
    }

    public ABHireBusAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Returns null unless setLocMode ran, since neither constructor assigns locMode.
     */
    public String getLocMode() {
        return locMode;
    }

    public void setLocMode(String locMode) {
        this.locMode = locMode;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getSrcCity() {
        return srcCity;
    }

    public void setSrcCity(String srcCity) {
        this.srcCity = srcCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getSrcStName() {
        return srcStName;
    }

    public void setSrcStName(String srcStName) {
        this.srcStName = srcStName;
    }

    public String getDestStName() {
        return destStName;
    }

    public void setDestStName(String destStName) {
        this.destStName = destStName;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getSrcLatitude() {
        return srcLatitude;
    }

    public void setSrcLatitude(String srcLatitude) {
        this.srcLatitude = srcLatitude;
    }

    public String getSrcLongitude() {
        return srcLongitude;
    }

    public void setSrcLongitude(String srcLongitude) {
        this.srcLongitude = srcLongitude;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPassName() {
        return passName;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public String getPassemail() {
        return passemail;
    }

    public void setPassemail(String passemail) {
        this.passemail = passemail;
    }

    public String getPassmobileNo() {
        return passmobileNo;
    }

    public void setPassmobileNo(String passmobileNo) {
        this.passmobileNo = passmobileNo;
    }

    public String getPassAddress() {
        return passAddress;
    }

    public void setPassAddress(String passAddress) {
        this.passAddress = passAddress;
    }

    public String getPassComments() {
        return passComments;
    }

    public void setPassComments(String passComments) {
        this.passComments = passComments;
    }

    public String getBusCount() {
        return busCount;
    }

    public void setBusCount(String busCount) {
        this.busCount = busCount;
    }

    /**
     * Returns the round-trip flag as the caller's string, not a boolean, so compare its text
     * rather than testing truthiness.
     */
    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getHireDiscount() {
        return hireDiscount;
    }

    public void setHireDiscount(String hireDiscount) {
        this.hireDiscount = hireDiscount;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * May return null, both after the no-argument constructor and when the constructor received
     * null, so check before iterating.
     */
    public List<ABHireOnWayPoints> getOnWayPoints() {
        return onWayPoints;
    }

    /**
     * Stores the caller's list itself, so later additions to that list show up in this request.
     */
    public void setOnWayPoints(List<ABHireOnWayPoints> onWayPoints) {
        this.onWayPoints = onWayPoints;
    }

    public List<ABHireRetWayPoints> getRetWayPoints() {
        return retWayPoints;
    }

    public void setRetWayPoints(List<ABHireRetWayPoints> retWayPoints) {
        this.retWayPoints = retWayPoints;
    }


    /**
     * order is not exposed, so it lives only on the Java object; the response type has its own
     * exposed order field.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The accessor names keep the field's underscore, getPg_source and setPg_source.
     */
    public String getPg_source() {
        return pg_source;
    }

    public void setPg_source(String pg_source) {
        this.pg_source = pg_source;
    }

    /**
     * Leaves every reference field null and isHireBus false. Gson uses this constructor when
     * reading JSON into this type and then fills fields by reflection.
     */
    public ABHireBusTempBookingInfoRequest() {
        this.onWayPoints = null;
        this.retWayPoints = null;

    }

    /**
     * Assigns the route, schedule, passenger, pricing, card, leg-metric and way-point fields from
     * positional String arguments, so two swapped strings at a call site still compile. locMode,
     * sourceId, destinationId, srcCity, destCity, srcStName, destStName, paymentMode,
     * finalPaymentAmount, order, pg_source, isHireBus and cardtype are not assigned here and keep
     * null or false until their setters run.
     */
    public ABHireBusTempBookingInfoRequest(String ttdSlotBottomSheet, String srcLatitude, String srcLongitude, String desLatitude, String desLongitude,
                                           String source, String destination, String garageDistance, String garageDuration, String startDate, String startTime,
                                           String endDate, String endTime, String passName, String passemail, String passmobileNo, String passAddress, String passComments,
                                           String busCount, String isRoundTrip, String seatCapacity, String hireDiscount, String couponDiscount, String couponCode, String cardType, String atmPinAuthSupport, String cardNumber,
                                           String cvv, String ctype, String droppingPoints, String expDate, String expiryMonth, String expiryYear, String nameOnCard, String walletCheck, String selectedPaymentType,
                                           String onwardDist, String onwardDur, String returnDist, String returnDur,
                                           List<ABHireOnWayPoints> onWayPoints, List<ABHireRetWayPoints> retWayPoints,
                                           ABHireBusAdditionalInfo additionalInfo) {
        super();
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
        this.atmPinAuthSupport =atmPinAuthSupport;
        this.cardNumber =cardNumber;
        this.cvv =cvv;
        this.ctype =ctype;
        this.expDate =expDate;
        this.expiryMonth =expiryMonth;
        this.expiryYear =expiryYear;
        this.nameOnCard =nameOnCard;
        this.walletCheck =walletCheck;
        this.selectedPaymentType = selectedPaymentType;
        this.onwardDist = onwardDist;
        this.onwardDur = onwardDur;
        this.returnDist = returnDist;
        this.returnDur = returnDur;
        // The lists and additionalInfo are kept by reference, as in the setters.
        this.onWayPoints = onWayPoints;
        this.retWayPoints = retWayPoints;
     this.additionalInfo = additionalInfo;
    }
}
