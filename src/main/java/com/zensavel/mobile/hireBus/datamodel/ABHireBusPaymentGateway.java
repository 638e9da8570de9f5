/*
 * Gathers every input of a bus hire payment into one object: route endpoints and coordinates, the
 * garage leg, the schedule, passenger contact details, booking options, discounts, card details,
 * the wallet and payment choice, and the final amount. Gson writes each field under the key named
 * in its @SerializedName, and Java serialization lets the whole object travel as one value. It can
 * be filled through the no-argument constructor and setters, or in one step through the all-field
 * constructor. Apart from additionalInfo, all values are plain strings, and nothing here parses,
 * checks or derives one field from another.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABHireBusPaymentGateway implements Serializable{
    @SerializedName("prd")
    @Expose
    private String prd;

    /**
     * Coordinates are held as text, so a caller that needs numbers must parse them, and a blank or
     * non-numeric value passes through here unchanged.
     */
    @SerializedName("src_latitude")
    @Expose
    private String srcLatitude;

    @SerializedName("src_longitude")
    @Expose
    private String srcLongitude;


    @SerializedName("des_latitude")
    @Expose
    private String desLatitude;

    @SerializedName("des_longitude")
    @Expose
    private String desLongitude;


    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("destination")
    @Expose
    private String destination;

    /**
     * Garage distance and duration are strings copied from whatever the caller supplies; this
     * class fixes no unit or format for them.
     */
    @SerializedName("garage_distance")
    @Expose
    private String garageDistance;

    @SerializedName("garage_duration")
    @Expose
    private String garageDuration;

    /**
     * Date and time travel as four separate strings, and nothing checks that the end comes after
     * the start.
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

    /**
     * Passenger keys mix camel case, as in passName, with lowercase forms such as passemail; each
     * annotation must match the payload exactly, whatever the Java field is called.
     */
    @SerializedName("passName")
    @Expose
    private String passName;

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

    /**
     * Counts and capacity are strings, so a value like "2" is sent as text and no numeric range is
     * enforced.
     */
    @SerializedName("busCount")
    @Expose
    private String busCount;

    /**
     * The round trip flag is a string rather than a boolean, so this class accepts any text for
     * it, not just two states.
     */
    @SerializedName("is_round_trip")
    @Expose
    private String isRoundTrip;

    @SerializedName("seat_capacity")
    @Expose
    private String seatCapacity;

    /**
     * The only non-string field. Gson writes it as a nested JSON object under additional_info, or
     * omits it when null under default Gson settings. Java serialization of this object also
     * writes it, so its class must implement Serializable whenever the field is non-null, or
     * writeObject throws NotSerializableException.
     */
    @SerializedName("additional_info")
    @Expose
    private ABHireBusAdditionalInfo additionalInfo;

    /**
     * Both discounts are plain strings, and neither is applied to finalPaymentAmount here.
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

    /**
     * cardType and ctype are distinct fields with distinct keys; setting one leaves the other
     * unchanged.
     */
    @SerializedName("card_type")
    @Expose
    private String cardType;

    @SerializedName("atm_pin_auth_support")
    @Expose
    private String atmPinAuthSupport;

    /**
     * Card number and cvv are kept exactly as given, and Gson writes them like any other field
     * when the object is serialized.
     */
    @SerializedName("card_number")
    @Expose
    private String cardNumber;

    @SerializedName("cvv")
    @Expose
    private String cvv;

    @SerializedName("ctype")
    @Expose
    private String ctype;

    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;

    /**
     * expDate and the separate month and year fields are independent, so a caller that sets one
     * form must set the other itself if both are expected.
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

    /**
     * Wallet check, payment type and order are free text, with no link enforced among them.
     */
    @SerializedName("wallet_check")
    @Expose
    private String walletCheck;

    @SerializedName("selected_payment_type")
    @Expose
    private String selectedPaymentType;

    @SerializedName("order")
    @Expose
    private String order;

    /**
     * The amount is stored as given; for example "1250.00" stays that exact text, and this class
     * never recomputes it from the discounts or counts.
     */
    @SerializedName("final_payment_amount")
    @Expose
    private String finalPaymentAmount;



    /**
     * Leaves every field null so a caller can fill them with setters; Gson also uses a no-argument
     * constructor when one is present.
     */
    public ABHireBusPaymentGateway() {
    }



    public String getAtmPinAuthSupport() {
        return atmPinAuthSupport;
    }

    public String getBusCount() {
        return busCount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getCtype() {
        return ctype;
    }

    public String getCvv() {
        return cvv;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public String getDestination() {
        return destination;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }



    public String getGarageDistance() {
        return garageDistance;
    }

    public String getGarageDuration() {
        return garageDuration;
    }

    public String getHireDiscount() {
        return hireDiscount;
    }

    /**
     * Returns the raw string, so callers compare text rather than read a boolean.
     */
    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getOrder() {
        return order;
    }

    public String getPassAddress() {
        return passAddress;
    }

    public String getPassComments() {
        return passComments;
    }

    public String getPassName() {
        return passName;
    }

    public String getPassemail() {
        return passemail;
    }

    public String getPassmobileNo() {
        return passmobileNo;
    }

    public String getPrd() {
        return prd;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public String getSource() {
        return source;
    }

    public String getSrcLatitude() {
        return srcLatitude;
    }

    public String getSrcLongitude() {
        return srcLongitude;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWalletCheck() {
        return walletCheck;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in this object.
     */
    public ABHireBusAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    /**
     * Stores the caller's object by reference, without copying it.
     */
    public void setAdditionalInfo(ABHireBusAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAtmPinAuthSupport(String atmPinAuthSupport) {
        this.atmPinAuthSupport = atmPinAuthSupport;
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

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     * Takes the amount as text; no parsing or rounding happens here.
     */
    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }



    public void setGarageDistance(String garageDistance) {
        this.garageDistance = garageDistance;
    }

    public void setGarageDuration(String garageDuration) {
        this.garageDuration = garageDuration;
    }

    public void setHireDiscount(String hireDiscount) {
        this.hireDiscount = hireDiscount;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcLatitude(String srcLatitude) {
        this.srcLatitude = srcLatitude;
    }

    public void setSrcLongitude(String srcLongitude) {
        this.srcLongitude = srcLongitude;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWalletCheck(String walletCheck) {
        this.walletCheck = walletCheck;
    }


    /**
     * Assigns all 39 fields by position: 38 strings, with the additional info object as the 22nd
     * argument. Because adjacent parameters share the String type, swapping two of them, for
     * instance passemail and passmobileNo, still compiles and silently stores each value in the
     * other field. Callers must therefore keep exactly this order.
     */
    public ABHireBusPaymentGateway(String prd, String srcLatitude, String srcLongitude, String desLatitude, String desLongitude, String source, String destination, String garageDistance, String garageDuration, String startDate, String startTime, String endDate, String endTime, String passName, String passemail, String passmobileNo, String passAddress, String passComments, String busCount, String isRoundTrip, String seatCapacity, ABHireBusAdditionalInfo additionalInfo, String hireDiscount, String couponDiscount, String couponCode, String cardType, String atmPinAuthSupport, String cardNumber, String cvv, String ctype, String deviceToken, String expDate, String expiryMonth, String expiryYear, String nameOnCard, String walletCheck, String selectedPaymentType, String order,String finalPaymentAmount) {
        this.prd = prd;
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
        // The nested object is stored by reference, as in the setter.
        this.additionalInfo = additionalInfo;
        this.hireDiscount = hireDiscount;
        this.couponDiscount = couponDiscount;
        this.couponCode = couponCode;
        this.cardType = cardType;
        this.atmPinAuthSupport = atmPinAuthSupport;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.ctype = ctype;
        this.deviceToken = deviceToken;
        this.expDate = expDate;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.nameOnCard = nameOnCard;
        this.walletCheck = walletCheck;
        this.selectedPaymentType = selectedPaymentType;
        this.order = order;
        // The last argument goes to finalPaymentAmount; a null argument leaves it null, as it does
        // for every other field.
        this.finalPaymentAmount=finalPaymentAmount;
    }

}
