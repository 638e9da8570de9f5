/*
 * Carries the values of one payment gateway request as mutable strings, plus a nested hire-bus
 * booking request in rental_info. The class is neither persisted nor Serializable and holds no
 * logic beyond storing values. Callers build it either through the 21-argument constructor or
 * through the no-argument constructor and setters. Several accessor pairs differ only in letter
 * case and share one field. Other fields with similar meanings, such as number and cardNumber, are
 * separate and never mirror each other.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;

public class ABPaymentGatewayRequest {

    private String key;
    /**
     * The field name keeps a capital E, so tools that read field names see EmailID, while the
     * accessors are getEmailID and setEmailID.
     */
    private String EmailID;
    private String order_id;
    /**
     * Backs both getCardType/getCardtype and setCardType/setCardtype, so whichever setter runs
     * last decides the value.
     */
    private String cardtype;
    /**
     * Separate from cardNumber. The constructor fills only this one, and setCardNumber does not
     * change it.
     */
    private String number;
    /**
     * Kept apart from expiryMonth and expiryYear. Nothing here splits or joins them, so callers
     * must set whichever form they need.
     */
    private String expdate;
    private String cvv;
    /**
     * Distinct from nameOnCard: setName_on_card and setNameOnCard write different fields.
     */
    private String name_on_card;
    private String refapi;
    /**
     * payment_mode, paymentMode and selectedPaymentType are three independent fields, and only
     * payment_mode is set by the constructor.
     */
    private String payment_mode;
    private String imei;
    private String version;
    private String prd;
    /**
     * parseDeviceToken, pushToken and deviceToken are independent, and the constructor sets only
     * parseDeviceToken.
     */
    private String parseDeviceToken;
    private String reference;
    private String virtualAddress;
    private String transactionId;
    private String merchantId;
    /**
     * Amounts, including primeAmount and finalPaymentAmount, are stored as text with no parsing or
     * range check here. An empty or malformed value passes through unchanged.
     */
    private String amount;
    /**
     * One field shared by the FastFilmzCheck and Fastfilmzcheck accessor pairs.
     */
    private String fastfilmzcheck;
    private String rtn_refapi;
    /**
     * Independent of order_id. The constructor sets order_id and leaves this null.
     */
    private String order;
    private String pg_source;
    private String pushToken;
    private String deviceToken;

    private String abhicash;
    private String walletcheck;

    private String payType;
    private String paymentRefId;
    private String paymentMode;

    /**
     * Stored apart from cardNumber and number. No field here is derived from another, so a
     * token-based request and a number-based request differ only in which setters the caller uses.
     */
    private String pg_card_token;
    private String pgMode;
    private String cardNumber;
    private String expiryYear;
    private String expiryMonth;
    private String nameOnCard;
    private String atm_pin_auth_support;
    private String abhiprimecheck;
    private String primeId;
    private String primeAmount;

    /**
     * Plain text with no format check, and the constructor leaves it null.
     */
    private String couponCode;

    private String cleverTapUserId;

    private String selectedPaymentType;
    private String intent;
    private String scope;
    private String finalPaymentAmount;


    /**
     * The only non-String field. It keeps a reference to the object passed in, so later changes to
     * that object are seen through this request.
     */
    private ABHireBusTempBookingInfoRequest rental_info;

    /**
     * Leaves every field null, and callers then fill only what a given request needs through
     * setters.
     */
    public ABPaymentGatewayRequest() {
    }

    public String getAbhicash() {
        return abhicash;
    }

    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public String getAmount() {
        return amount;
    }

    public String getAtm_pin_auth_support() {
        return atm_pin_auth_support;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Reads cardtype, exactly as getCardtype does.
     */
    public String getCardType() {
        return cardtype;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCvv() {
        return cvv;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmailID() {
        return EmailID;
    }

    /**
     * Reads expdate, the same value getExpdate returns.
     */
    public String getExpDate() {
        return expdate;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getFastFilmzCheck() {
        return fastfilmzcheck;
    }

    public String getFastfilmzcheck() {
        return fastfilmzcheck;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public String getImei() {
        return imei;
    }

    public String getIntent() {
        return intent;
    }

    public String getKey() {
        return key;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getParseDeviceToken() {
        return parseDeviceToken;
    }

    /**
     * payType is independent of payment_mode and paymentMode, and each getter returns only its own
     * field.
     */
    public String getPayType() {
        return payType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getPgMode() {
        return pgMode;
    }

    public String getPg_card_token() {
        return pg_card_token;
    }

    public String getPg_source() {
        return pg_source;
    }

    public String getPrd() {
        return prd;
    }

    public String getPrimeAmount() {
        return primeAmount;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * Returns refapi, as getRefapi does. setRefApi and setRefapi both write this same field.
     */
    public String getRefApi() {
        return refapi;
    }

    public String getRefapi() {
        return refapi;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Returns the stored object itself rather than a copy, so edits made through it change this
     * request.
     */
    public ABHireBusTempBookingInfoRequest getRental_info() {
        return rental_info;
    }

    public String getRtn_refapi() {
        return rtn_refapi;
    }

    public String getScope() {
        return scope;
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVersion() {
        return version;
    }

    public String getVirtualAddress() {
        return virtualAddress;
    }

    public String getWalletcheck() {
        return walletcheck;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAtm_pin_auth_support(String atm_pin_auth_support) {
        this.atm_pin_auth_support = atm_pin_auth_support;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Writes cardtype, the same field setCardtype writes, so the later call wins.
     */
    public void setCardType(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmailID(String emailID) {
        this.EmailID = emailID;
    }

    /**
     * Writes expdate and leaves expiryMonth and expiryYear untouched.
     */
    public void setExpDate(String expdate) {
        this.expdate = expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     * Writes the same field that setFastfilmzcheck writes.
     */
    public void setFastFilmzCheck(String fastFilmzCheck) {
        this.fastfilmzcheck = fastFilmzCheck;
    }

    public void setFastfilmzcheck(String fastfilmzcheck) {
        this.fastfilmzcheck = fastfilmzcheck;
    }

    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * Writes name_on_card only, and nameOnCard keeps its value.
     */
    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setParseDeviceToken(String parseDeviceToken) {
        this.parseDeviceToken = parseDeviceToken;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setPgMode(String pgMode) {
        this.pgMode = pgMode;
    }

    public void setPg_card_token(String pg_card_token) {
        this.pg_card_token = pg_card_token;
    }

    public void setPg_source(String pg_source) {
        this.pg_source = pg_source;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPrimeAmount(String primeAmount) {
        this.primeAmount = primeAmount;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRefApi(String refapi) {
        this.refapi = refapi;
    }

    public void setRefapi(String refapi) {
        this.refapi = refapi;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Stores the reference as given, and passing null clears the nested booking request.
     */
    public void setRental_info(ABHireBusTempBookingInfoRequest rental_info) {
        this.rental_info = rental_info;
    }

    public void setRtn_refapi(String rtn_refapi) {
        this.rtn_refapi = rtn_refapi;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVirtualAddress(String virtualAddress) {
        this.virtualAddress = virtualAddress;
    }

    public void setWalletcheck(String walletcheck) {
        this.walletcheck = walletcheck;
    }

    /**
     * Sets the 21 fields named by its parameters. Every field declared after rtn_refapi, from
     * order through rental_info, stays null until set. Many adjacent parameters are plain strings,
     * so swapped arguments such as cvv and expdate compile without error and must be checked by
     * position.
     */
    public ABPaymentGatewayRequest(String key, String EmailID, String order_id, String cardtype, String number, String expdate, String cvv, String name_on_card, String refapi, String payment_mode, String imei, String version, String prd, String parseDeviceToken, String reference, String virtualAddress, String transactionId, String merchantId, String amount, String fastfilmzcheck, String rtn_refapi) {
        this.key = key;
        this.EmailID = EmailID;
        this.order_id = order_id;
        this.cardtype = cardtype;
        this.number = number;
        this.expdate = expdate;
        this.cvv = cvv;
        this.name_on_card = name_on_card;
        this.refapi = refapi;
        this.payment_mode = payment_mode;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.parseDeviceToken = parseDeviceToken;
        this.reference = reference;
        this.virtualAddress = virtualAddress;
        this.transactionId = transactionId;
        this.merchantId = merchantId;
        this.amount = amount;
        this.fastfilmzcheck = fastfilmzcheck;
        this.rtn_refapi = rtn_refapi;
    }
}
