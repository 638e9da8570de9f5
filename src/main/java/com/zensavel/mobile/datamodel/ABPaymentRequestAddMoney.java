/*
 * Holds the fields of a payment or add-money request as plain strings. These are the session and
 * device values, the amount, card details or a saved card token, the payment mode, a virtual
 * address and tokens, plus a boolean flag and tracking fields. The class only stores state and
 * does not validate, format or send anything. Callers either pass the fourteen core values to the
 * full constructor or start from the empty one and use setters. The is_add_money, cleverTapUserId,
 * controlGroup and pushToken fields can only be filled through setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPaymentRequestAddMoney implements Serializable {

    /**
     * The key, prd, version, imei and amount fields have setters but no getters here. Java
     * serialization still writes them, because it reads private fields directly.
     */
    private String key;
    private String prd;
    private String version;
    private String imei;
    /**
     * The amount is kept as the text it was given, with no parsing or rounding, so "100" and
     * "100.00" stay distinct values.
     */
    private String amount;
    private String cardtype;
    private String cvv;
    private String expdate;
    private String name_on_card;
    private String number;
    private String payment_mode;
    /**
     * The virtualAddress field is set by the full constructor or by setVirtualAddress, and has no
     * getter in this class.
     */
    private String virtualAddress;
    private String deviceToken;
    private String card_token;

    public boolean isIs_add_money() {
        return is_add_money;
    }

    public void setIs_add_money(boolean is_add_money) {
        this.is_add_money = is_add_money;
    }

    /**
     * This flag starts as false under both constructors, because neither one assigns it. Only
     * setIs_add_money changes it.
     */
    private boolean is_add_money;

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    private String cleverTapUserId;

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    private String controlGroup;

    public void setKey(String key) {
        this.key = key;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardType(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpDate(String expdate) {
        this.expdate = expdate;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getCardType() {
        return cardtype;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpDate() {
        return expdate;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public String getNumber() {
        return number;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setVirtualAddress(String virtualAddress) {
        this.virtualAddress = virtualAddress;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * The pushToken and deviceToken fields have separate storage, so setting one leaves the other
     * unchanged.
     */
    private String pushToken;

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }
    public String getCard_token(){
        return card_token;
    }

    /**
     * Assigns the fourteen arguments, in order, to the matching fields without checks, so any
     * nulls are stored as given. The is_add_money flag stays false, and cleverTapUserId,
     * controlGroup and pushToken stay null.
     */
    public ABPaymentRequestAddMoney(String key, String prd, String version, String imei, String amount, String cardtype,
                                    String cvv, String expdate, String name_on_card, String number, String payment_mode,
                                    String virtualAddress, String deviceToken,String card_token) {
        this.key = key;
        this.prd = prd;
        this.version = version;
        this.imei = imei;
        this.amount = amount;
        this.cardtype = cardtype;
        this.cvv = cvv;
        this.expdate = expdate;
        this.name_on_card = name_on_card;
        this.number = number;
        this.payment_mode = payment_mode;
        this.virtualAddress=virtualAddress;
        this.deviceToken=deviceToken;
        this.card_token=card_token;

    }
    /**
     * Leaves every field at its default, null or false for is_add_money, so that setters can fill
     * it.
     */
    public ABPaymentRequestAddMoney(){

    }




}
