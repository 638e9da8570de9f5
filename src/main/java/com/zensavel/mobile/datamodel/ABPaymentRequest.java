/*
 * Holds the values that one payment call carries, in a mutable Serializable bean: booking
 * identifiers, seat and passenger data, card, wallet and virtual-address details, tax registration
 * fields, rescheduling, rental and return-trip objects, and a nested request of the same class.
 * Callers either fill the common booking and card fields through the long constructor or start
 * from the empty one and set fields one at a time. Nothing is checked or derived, so each getter
 * returns exactly what was last stored, and unset fields read as null, or false for the booleans.
 * Several concepts are kept in parallel fields under different spellings, and some fields have
 * more than one accessor name.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field below, including the nested objects.
 * Serializing an instance therefore succeeds only when each non-null object it references is
 * itself serializable. Renaming or retyping a field changes the stream form, so instances
 * serialized before the change may no longer read back.
 */
public class ABPaymentRequest implements Serializable {
    private String key;
    /**
     * Amounts, counts and fares such as this one, noOfPassengers, selectedSeatFares and
     * totalCollectedFare are held as strings. No parsing, arithmetic or range check happens here,
     * so a malformed value is stored as given and only fails wherever it is later parsed.
     */
    private String service_charges;
    private String insuranceType;
    /**
     * The capitalised fields EmailID, Source_ID, Destination_ID and Insurancecheck are assigned
     * without this. in the constructor and setters. That works only because each parameter name
     * differs in case, for example emailID, so nothing shadows the field.
     */
    private String EmailID;
    private String mobileNo;
    private String noOfPassengers;
    private String couponCode;
    /**
     * cardtype, card_type and ctype are three independent fields. Setting one leaves the other two
     * untouched, so a caller must fill whichever one the receiving side actually reads.
     */
    private String cardtype;
    /**
     * cardNumber and card_number (further down) are separate fields. Only cardNumber is filled by
     * the constructor.
     */
    private String cardNumber;
    /**
     * expdate is the only expiry value the constructor fills. exp_date, the expiryMonth and
     * expiryYear pair and the expiry_month and expiry_year pair are unrelated fields with their
     * own accessors.
     */
    private String expdate;
    private String cvv;
    /**
     * nameOnCard and name_on_card are stored separately. The constructor writes only nameOnCard.
     */
    private String nameOnCard;
    /**
     * paymentMode and payment_mode are independent. The constructor sets paymentMode, and
     * payment_mode is set only through setPayment_mode.
     */
    private String paymentMode;
    private String boardingPointId;
    private String droppingPointId;
    /**
     * selectedSeats, selectedSeatType, seatTemplateIds and selectedSeatFares are separate strings.
     * Nothing here keeps their item counts or orders in step, so the caller must build them
     * consistently.
     */
    private String selectedSeats;
    private String selectedSeatType;
    private String seatTemplateIds;
    private String selectedSeatFares;
    private String catcardno;
    /**
     * walletcheck and wallet_check are different fields. The accessors getWalletcheck,
     * getWalletCheck, setWalletCheck and setWalletcheck all reach this one, while wallet_check has
     * only its own pair.
     */
    private String walletcheck;
    private String abhicash;
    private String serviceId;
    private String seatLayoutUniqueId;
    private String service_taxes;
    private String Source_ID;
    private String Destination_ID;
    private String Insurancecheck;
    private String jdate;
    /**
     * The list reference is stored and handed back as is by the constructor, getPassengers and
     * setPassengers. Changes made through any holder of that list show up in this request.
     */
    private ArrayList<PassengerRequestModel> passengers;
    private String imei;
    private String version;
    private String payment_mode;
    private String pg_source;
    private String referring_link;
    private String prd;
    private String card_token;
    private String ml_enable;
    private String gst_company_name;
    private String gst_registration_no;
    private String gst_address;
    private String atm_pin_auth_support;
    private String adid;
    /**
     * Following the boolean getter pattern, this field's read accessor is isIs_add_money. It
     * defaults to false when never set.
     */
    private boolean is_add_money;
    private String fastfilmzcheck;
    private ABChargedEventModel charged;
    private String isSingleLady;
    private String assuredCheck;
    private String precancelcheck;
    private String expiry_month;
    private String expiry_year;
    private String paymentRefId;
    private String name_on_card;
    /**
     * selected_payment_type and selectedPaymentType (below) hold values independently, each
     * through its own getter and setter.
     */
    private String selected_payment_type;
    private String card_number;
    private String card_type;
    private String ctype;
    private String deviceToken;
    private String order;
    private String expiryYear;
    private String expiryMonth;
    private String exp_date;
    private String offerName;
    private boolean is_prime;
    private String mccCode;
    private String prime;
    private String abhiprimecheck;
    private String pg_card_token;
    /**
     * vpa and virtualAddress are independent. The constructor's first argument fills vpa only.
     */
    private String vpa;
    private String selectedPaymentType;
    private String operator_discount;
    private String orderId;
    private RescheduleBookingPaymentModel resecheduleInfo;
    private String darshanDate;
    private String virtualAddress;
    private String controlGroup;
    private ABTTDDharshanSlotInfo ttdDharshanSlotInfo;
    /**
     * Its accessors are isTrain and setTrain, so bean-style property tools see a property named
     * train. The field defaults to false.
     */
    private boolean isTrain;
    private String amount;
    private String number;


    private String onwardTicketKey;
    private String returnTicketKey;
    private String concessionId;
    private String concessionCardNumber;
    private ABHireBusTempBookingInfoRequest rental_info;
    private ABReturnTicketRequest rtn;

    private String primeId;
    private String primeAmount;
    private String intent;
    private String wallet_check;
    private String cleverTapUserId;
    private String totalCollectedFare;
    /**
     * A second request of this same class, nested inside this one and null unless set. Java
     * serialization writes it along with all its own fields, and records objects already written,
     * so a chain of nested requests is written in full.
     */
    private ABPaymentRequest haltEvents;

    private UserBillingAddressDetails billingAddress;
    private String isSdk;
    private String boardingLandmark;
    private String droppingLandmark;
    private String boardingDateTime;
    private String droppingDateTime;
    private String boardinglatlong;
    private String droppinglatlong;
    private String pushToken;
    private String orderNo;
    private String isEnabledWhatsApp;

    /**
     * Leaves every field at its default: null for references and false for the three booleans. A
     * caller using this constructor must set every value the receiving side needs.
     */
    public ABPaymentRequest() {}

    /**
     * Copies all 36 arguments straight into fields without checks, so nulls and empty strings pass
     * through unchanged. Almost every parameter is a String, so swapping two neighbours still
     * compiles and stores each value in the other field; vpa comes first, ahead of key. Fields not
     * named here, such as droppingPointId, insuranceType, payment_mode and the underscore card
     * variants, keep their defaults.
     */
    public ABPaymentRequest(String vpa, String key, String emailID, String mobileNo, String noOfPassengers, String couponCode, String cardtype, String cardNumber, String expdate, String cvv, String nameOnCard, String paymentMode, String boardingPointId, String selectedSeats, String selectedSeatType, String selectedSeatTemplateIds, String selectedSeatFares, String catcardno, String walletcheck, String serviceId, String seatLayoutUniqueId, String service_taxes, String source_ID, String destination_ID, String insuranceCheck, String jdate, ArrayList<PassengerRequestModel> passengers, String imei, String version, String prd, String cardToken, String service_charges, String deviceToken, String isSingleLady, String operator_discount, String mccCode) {
        this.key = key;
        EmailID = emailID;
        this.mobileNo = mobileNo;
        this.noOfPassengers = noOfPassengers;
        this.couponCode = couponCode;
        this.cardtype = cardtype;
        this.cardNumber = cardNumber;
        this.expdate = expdate;
        this.cvv = cvv;
        this.nameOnCard = nameOnCard;
        this.paymentMode = paymentMode;
        this.boardingPointId = boardingPointId;
        this.selectedSeats = selectedSeats;
        this.selectedSeatType = selectedSeatType;
        // The parameter selectedSeatTemplateIds lands in seatTemplateIds, which is read back
        // through getSeatTemplateIds.
        this.seatTemplateIds = selectedSeatTemplateIds;
        this.selectedSeatFares = selectedSeatFares;
        this.catcardno = catcardno;
        this.walletcheck = walletcheck;
        this.serviceId = serviceId;
        this.seatLayoutUniqueId = seatLayoutUniqueId;
        this.service_taxes = service_taxes;
        Source_ID = source_ID;
        Destination_ID = destination_ID;
        // The insuranceCheck argument is stored in Insurancecheck, which both getInsuranceCheck
        // and getInsurancecheck return.
        Insurancecheck = insuranceCheck;
        this.jdate = jdate;
        this.passengers = passengers;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        // cardToken goes into card_token only, and pg_card_token stays null until setPg_card_token
        // is called.
        this.card_token = cardToken;
        this.service_charges = service_charges;
        this.deviceToken = deviceToken;
        this.isSingleLady = isSingleLady;
        this.operator_discount = operator_discount;
        this.vpa = vpa;
        this.mccCode = mccCode;
    }

    public String getKey() {
        return key;
    }

    public String getService_charges() {
        return service_charges;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNoOfPassengers() {
        return noOfPassengers;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getCvv() {
        return cvv;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getBoardingPointId() {
        return boardingPointId;
    }

    public String getSelectedSeats() {
        return selectedSeats;
    }

    public String getSelectedSeatType() {
        return selectedSeatType;
    }

    public String getSeatTemplateIds() {
        return seatTemplateIds;
    }

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public String getCatcardno() {
        return catcardno;
    }

    public String getWalletcheck() {
        return walletcheck;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSeatLayoutUniqueId() {
        return seatLayoutUniqueId;
    }

    public String getService_taxes() {
        return service_taxes;
    }

    public String getSource_ID() {
        return Source_ID;
    }

    public String getDestination_ID() {
        return Destination_ID;
    }

    /**
     * Reads the same field as getInsurancecheck further down. The two names differ only in the
     * case of one letter and are interchangeable.
     */
    public String getInsuranceCheck() {
        return Insurancecheck;
    }

    public String getJdate() {
        return jdate;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing passengers through
     * the result changes this request.
     */
    public ArrayList<PassengerRequestModel> getPassengers() {
        return passengers;
    }

    public String getImei() {
        return imei;
    }

    public String getVersion() {
        return version;
    }

    public String getPrd() {
        return prd;
    }

    public String getCard_token() {
        return card_token;
    }

    /**
     * isSingleLady is a String, not a boolean, so whatever text the caller stored is returned
     * unchanged.
     */
    public String getIsSingleLady() {
        return isSingleLady;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getReturnTicketKey() {
        return returnTicketKey;
    }

    public void setReturnTicketKey(String returnTicketKey) {
        this.returnTicketKey = returnTicketKey;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    /**
     * Reads payment_mode, which is separate from the value getPaymentMode returns.
     */
    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getPg_source() {
        return pg_source;
    }

    public void setPg_source(String pg_source) {
        this.pg_source = pg_source;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getReferring_link() {
        return referring_link;
    }

    public void setReferring_link(String referring_link) {
        this.referring_link = referring_link;
    }

    public String getGst_company_name() {
        return gst_company_name;
    }

    public void setGst_company_name(String gst_company_name) {
        this.gst_company_name = gst_company_name;
    }

    public String getGst_registration_no() {
        return gst_registration_no;
    }

    public void setGst_registration_no(String gst_registration_no) {
        this.gst_registration_no = gst_registration_no;
    }

    public String getGst_address() {
        return gst_address;
    }

    public void setGst_address(String gst_address) {
        this.gst_address = gst_address;
    }

    public String getAtm_pin_auth_support() {
        return atm_pin_auth_support;
    }

    public void setAtm_pin_auth_support(String atm_pin_auth_support) {
        this.atm_pin_auth_support = atm_pin_auth_support;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
    /**
     * Returns false unless setIs_add_money(true) was called.
     */
    public boolean isIs_add_money() {
        return is_add_money;
    }

    public void setIs_add_money(boolean is_add_money) {
        this.is_add_money = is_add_money;
    }

    /**
     * Writes the same couponCode field as setCouponCode. Whichever of the two is called last
     * determines what getCouponCode returns.
     */
    public void setCouponcode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    /**
     * Writes name_on_card only; getNameOnCard keeps returning nameOnCard.
     */
    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    /**
     * Writes exp_date only. getExpdate and getExpDate still return expdate, and getExp_date
     * returns this value.
     */
    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public boolean isIs_prime() {
        return is_prime;
    }

    public void setIs_prime(boolean is_prime) {
        this.is_prime = is_prime;
    }

    public String getMccCode() {
        return mccCode;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public String getPrime() {
        return prime;
    }

    public void setPrime(String prime) {
        this.prime = prime;
    }

    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    /**
     * Same field as getFastFilmzCheck; either name returns fastfilmzcheck.
     */
    public String getFastfilmzcheck() {
        return fastfilmzcheck;
    }

    public void setFastfilmzcheck(String fastfilmzcheck) {
        this.fastfilmzcheck = fastfilmzcheck;
    }

    public String getPrecancelcheck() {
        return precancelcheck;
    }

    public void setPrecancelcheck(String precancelcheck) {
        this.precancelcheck = precancelcheck;
    }

    public String getPg_card_token() {
        return pg_card_token;
    }

    public void setPg_card_token(String pg_card_token) {
        this.pg_card_token = pg_card_token;
    }

    public String getVpa() {
        return vpa;
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    /**
     * Returns the nested request object itself, or null when none was set, so edits made through
     * the result change the nested request held here.
     */
    public ABPaymentRequest getHaltEvents() {
        return haltEvents;
    }

    /**
     * Stores the reference without copying it, so later changes to the passed request are visible
     * through getHaltEvents.
     */
    public void setHaltEvents(ABPaymentRequest haltEvents) {
        this.haltEvents = haltEvents;
    }

    public String getTotalCollectedFare() {
        return totalCollectedFare;
    }

    public void setTotalCollectedFare(String totalCollectedFare) {
        this.totalCollectedFare = totalCollectedFare;
    }

    public String getBoardingLandmark() {
        return boardingLandmark;
    }

    public void setBoardingLandmark(String boardingLandmark) {
        this.boardingLandmark = boardingLandmark;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public String getBoardinglatlong() {
        return boardinglatlong;
    }

    public void setBoardinglatlong(String boardinglatlong) {
        this.boardinglatlong = boardinglatlong;
    }

    public String getDroppinglatlong() {
        return droppinglatlong;
    }

    public void setDroppinglatlong(String droppinglatlong) {
        this.droppinglatlong = droppinglatlong;
    }

    public String getAbhicash() {
        return abhicash;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    public UserBillingAddressDetails getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(UserBillingAddressDetails billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setBoardingPointId(String boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    /**
     * Sets cardNumber only; setCard_number writes the separate card_number field.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCard_number() {
        return card_number;
    }

    /**
     * Independent of cardNumber, which the constructor fills and getCardNumber returns.
     */
    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }

    public String getCard_type() {
        return card_type;
    }

    /**
     * Writes card_type; cardtype and ctype keep their own values.
     */
    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    /**
     * Writes the cardtype field the constructor also fills, the one getCardtype returns.
     */
    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    /**
     * setCatCardNo and setCatcardno both write catcardno, and getCatcardno returns it whichever
     * was used.
     */
    public void setCatCardNo(String catcardno) {
        this.catcardno = catcardno;
    }

    public void setCatcardno(String catcardno) {
        this.catcardno = catcardno;
    }

    public ABChargedEventModel getCharged() {
        return charged;
    }

    public void setCharged(ABChargedEventModel charged) {
        this.charged = charged;
    }

    public String getConcessionCardNumber() {
        return concessionCardNumber;
    }

    public void setConcessionCardNumber(String concessionCardNumber) {
        this.concessionCardNumber = concessionCardNumber;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    /**
     * Same field as setCouponcode above; the constructor's couponCode argument also lands here.
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public void setDestination_ID(String destination_ID) {
        Destination_ID = destination_ID;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDroppingPointId() {
        return droppingPointId;
    }

    public void setDroppingPointId(String droppingPointId) {
        this.droppingPointId = droppingPointId;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    /**
     * Returns expdate, exactly as getExpdate does.
     */
    public String getExpDate() {
        return expdate;
    }

    /**
     * Writes expdate, the same field as setExpdate and the constructor's expdate argument.
     */
    public void setExpDate(String expdate) {
        this.expdate = expdate;
    }

    /**
     * Reads exp_date, which only setExp_date writes.
     */
    public String getExp_date() {
        return exp_date;
    }

    /**
     * Writes expdate, as setExpDate does. The last call wins.
     */
    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    /**
     * expiryMonth pairs with expiryYear. Neither is linked to expiry_month, expiry_year or
     * expdate.
     */
    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getExpiry_month() {
        return expiry_month;
    }

    /**
     * expiry_month and expiry_year form a pair separate from expiryMonth and expiryYear.
     */
    public void setExpiry_month(String expiry_month) {
        this.expiry_month = expiry_month;
    }

    public String getExpiry_year() {
        return expiry_year;
    }

    public void setExpiry_year(String expiry_year) {
        this.expiry_year = expiry_year;
    }

    public String getFastFilmzCheck() {
        return fastfilmzcheck;
    }

    /**
     * Writes fastfilmzcheck, the same field setFastfilmzcheck writes.
     */
    public void setFastFilmzCheck(String fastfilmzcheck) {
        this.fastfilmzcheck = fastfilmzcheck;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * setInsuranceCheck and setInsurancecheck both write Insurancecheck.
     */
    public void setInsuranceCheck(String insuranceCheck) {
        Insurancecheck = insuranceCheck;
    }

    /**
     * insuranceType is separate from Insurancecheck and is not filled by the constructor.
     */
    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    /**
     * Returns the same Insurancecheck value as getInsuranceCheck.
     */
    public String getInsurancecheck() {
        return Insurancecheck;
    }

    public void setInsurancecheck(String insuranceCheck) {
        Insurancecheck = insuranceCheck;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getIsEnabledWhatsApp() {
        return isEnabledWhatsApp;
    }

    public void setIsEnabledWhatsApp(String isEnabledWhatsApp) {
        this.isEnabledWhatsApp = isEnabledWhatsApp;
    }

    public String getIsSdk() {
        return isSdk;
    }

    public void setIsSdk(String isSdk) {
        this.isSdk = isSdk;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMl_enable() {
        return ml_enable;
    }

    public void setMl_enable(String ml_enable) {
        this.ml_enable = ml_enable;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * Returns name_on_card, which only setName_on_card fills. It is null for a request built only
     * through the constructor.
     */
    public String getName_on_card() {
        return name_on_card;
    }

    public void setNoOfPassengers(String noOfPassengers) {
        this.noOfPassengers = noOfPassengers;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOnwardTicketKey() {
        return onwardTicketKey;
    }

    public void setOnwardTicketKey(String onwardTicketKey) {
        this.onwardTicketKey = onwardTicketKey;
    }

    public String getOperator_discount() {
        return operator_discount;
    }

    public void setOperator_discount(String operator_discount) {
        this.operator_discount = operator_discount;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Stores the caller's list reference, replacing the one from the constructor. Later changes to
     * that list are visible through getPassengers.
     */
    public void setPassengers(ArrayList<PassengerRequestModel> passengers) {
        this.passengers = passengers;
    }

    /**
     * Writes paymentMode; payment_mode keeps its own value.
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public String getPrimeAmount() {
        return primeAmount;
    }

    public void setPrimeAmount(String primeAmount) {
        this.primeAmount = primeAmount;
    }

    public String getPrimeId() {
        return primeId;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public ABHireBusTempBookingInfoRequest getRental_info() {
        return rental_info;
    }

    public void setRental_info(ABHireBusTempBookingInfoRequest rental_info) {
        this.rental_info = rental_info;
    }

    public RescheduleBookingPaymentModel getResecheduleInfo() {
        return resecheduleInfo;
    }

    public void setResecheduleInfo(RescheduleBookingPaymentModel resecheduleInfo) {
        this.resecheduleInfo = resecheduleInfo;
    }

    public ABReturnTicketRequest getRtn() {
        return rtn;
    }

    public void setRtn(ABReturnTicketRequest rtn) {
        this.rtn = rtn;
    }

    public void setSeatLayoutUniqueId(String seatLayoutUniqueId) {
        this.seatLayoutUniqueId = seatLayoutUniqueId;
    }

    /**
     * Only setter for seatTemplateIds; the constructor fills it from its selectedSeatTemplateIds
     * argument.
     */
    public void setSeatTemplateIds(String seatTemplateIds) {
        this.seatTemplateIds = seatTemplateIds;
    }

    /**
     * Writes selectedPaymentType; selected_payment_type is set only through
     * setSelected_payment_type.
     */
    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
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

    public String getSelected_payment_type() {
        return selected_payment_type;
    }

    public void setSelected_payment_type(String selected_payment_type) {
        this.selected_payment_type = selected_payment_type;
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

    public void setSource_ID(String source_ID) {
        Source_ID = source_ID;
    }

    /**
     * Reads the boolean field isTrain, which is false when never set.
     */
    public boolean isTrain() {
        return isTrain;
    }

    /**
     * The parameter name isTrain shadows the field, which is why the assignment needs this.
     */
    public void setTrain(boolean isTrain) {
        this.isTrain = isTrain;
    }

    public ABTTDDharshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public void setTtdDharshanSlotInfo(ABTTDDharshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVirtualAddress() {
        return virtualAddress;
    }

    /**
     * Writes virtualAddress; getVpa keeps returning vpa.
     */
    public void setVirtualAddress(String virtualAddress) {
        this.virtualAddress = virtualAddress;
    }

    /**
     * Writes vpa, the field filled by the constructor's first argument.
     */
    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    /**
     * Same field as getWalletcheck; the constructor's walletcheck argument is what both return.
     */
    public String getWalletCheck() {
        return walletcheck;
    }

    /**
     * Writes walletcheck, as setWalletcheck does. wallet_check is untouched.
     */
    public void setWalletCheck(String walletcheck) {
        this.walletcheck = walletcheck;
    }

    /**
     * Reads wallet_check, which only setWallet_check fills and the constructor never sets.
     */
    public String getWallet_check() {
        return wallet_check;
    }

    public void setWallet_check(String wallet_check) {
        this.wallet_check = wallet_check;
    }

    /**
     * Same walletcheck field as setWalletCheck. Whichever of the two runs last decides what
     * getWalletcheck and getWalletCheck return.
     */
    public void setWalletcheck(String walletcheck) {
        this.walletcheck = walletcheck;
    }
}
