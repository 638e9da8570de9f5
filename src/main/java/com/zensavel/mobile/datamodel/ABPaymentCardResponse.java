/*
 * Groups the payment options for a transaction into one Serializable object: one list per method
 * (cards, net banking, wallets, UPI and several named pay services), plus saved cards, an info
 * overlay, ATM PIN data and a sequence list. Two fields carry Gson @SerializedName keys, "Simpl"
 * and "Cred". The others use their field names as keys under Gson's default naming, so capitalised
 * names such as CreditCards are the keys expected. Some fields have only a getter and are filled
 * by the long constructor or by reflective deserialization.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPaymentCardResponse implements Serializable {

    /**
     * dortarix_check has no setter; only the long constructor or deserialization sets it.
     */
    private String dortarix_check;
    /**
     * Each list starts null under the no-argument constructor, so a list missing from the input
     * stays null rather than empty, and readers must check before iterating.
     */
    private ArrayList<ABPaymentCardType> CreditCards;
    private ArrayList<ABPaymentCardType> DebitCards;
    private ArrayList<ABPaymentCardType> NetBanking;
    private ArrayList<ABPaymentCardType> CashCards;

    private ArrayList<ABPaymentCardType> Wallets;
    /**
     * infoOverlay and atmPinData are single objects, not lists. Under Java serialization, each
     * object they reference must also be Serializable or writing fails.
     */
    private ABInfoOverlayResponse infoOverlay;

    private ArrayList<ABSavedCardType> SavedCards;
    private ArrayList<ABPaymentCardType> SpecialOffers;
    private ArrayList<ABPaymentCardType> UPI;
    private ArrayList<ABPaymentCardType> LazyPay;

    private String dortarix_saved_cards;
    /**
     * saved_cards_count is a String, and nothing here checks it against the size of SavedCards.
     */
    private String saved_cards_count;
    /**
     * Through this initializer, isAtmPinEnabled is "" under every constructor, so it is non-null
     * until a setter or deserializer stores another value.
     */
    private String isAtmPinEnabled = "";
    private ABAtmPinData atmPinData ;

    private ArrayList<ABPaymentCardType> tez;

    /**
     * seqList has only a getter and is filled by the long constructor or by deserialization.
     */
    private ArrayList<ABPaymentSeqOrder> seqList;

    public ArrayList<ABPaymentCardType> getOlapostpaid() {
        return olapostpaid;
    }

    public void setOlapostpaid(ArrayList<ABPaymentCardType> olapostpaid) {
        this.olapostpaid = olapostpaid;
    }

    private ArrayList<ABPaymentCardType> olapostpaid;



    public ArrayList<ABPaymentCardType> getCreditCards() {
        return CreditCards;
    }

    public ArrayList<ABPaymentCardType> getDebitCards() {
        return DebitCards;
    }

    public ArrayList<ABPaymentCardType> getNetBanking() {
        return NetBanking;
    }

    public ArrayList<ABPaymentCardType> getCashCards() {
        return CashCards;
    }

    public ArrayList<ABPaymentCardType> getWallets() {
        return Wallets;
    }

    public ABInfoOverlayResponse getInfoOverlay() {
        return infoOverlay;
    }

    public ArrayList<ABSavedCardType> getSavedCards() {
        return SavedCards;
    }

    public ArrayList<ABPaymentCardType> getSpecialOffers() {
        return SpecialOffers;
    }

    public ArrayList<ABPaymentCardType> getUPI() {
        return UPI;
    }

    public ArrayList<ABPaymentCardType> getLazyPay() {
        return LazyPay;
    }


    public ArrayList<ABPaymentCardType> getSimplPay() {
        return simplPay;
    }

    public void setSimplPay(ArrayList<ABPaymentCardType> simplPay) {
        this.simplPay = simplPay;
    }

    @SerializedName("Simpl")
    private ArrayList<ABPaymentCardType> simplPay;

    public ArrayList<ABPaymentCardType> getCredPay() {
        return credPay;
    }

    /**
     * Gson reads and writes this list under the key "Cred" instead of "credPay".
     */
    @SerializedName("Cred")
    private ArrayList<ABPaymentCardType> credPay;

    /**
     * Gson uses a no-argument constructor when one exists, so isAtmPinEnabled is "" before any
     * JSON value is applied.
     */
    public ABPaymentCardResponse() {
        isAtmPinEnabled = "";
    }

    public ArrayList<ABPaymentCardType> getPayLater() {
        return payLater;
    }

    public void setPayLater(ArrayList<ABPaymentCardType> payLater) {
        this.payLater = payLater;
    }

    private ArrayList<ABPaymentCardType> payLater;

    /**
     * getPhonePe and getAmazonPay read phonepe and amazonpay, which have no setters; only the long
     * constructor or deserialization fills them.
     */
    public ArrayList<ABPaymentCardType> getPhonePe() {
        return phonepe;
    }

    private ArrayList<ABPaymentCardType> phonepe;


    public ArrayList<ABPaymentCardType> getAmazonPay() {
        return amazonpay;
    }

    public String getIsAtmPinEnabled() {
        return isAtmPinEnabled;
    }

    private ArrayList<ABPaymentCardType> amazonpay;

    public ABAtmPinData getAtmPinData() {
        return atmPinData;
    }

    public void setAtmPinData(ABAtmPinData atmPinData) {
        this.atmPinData = atmPinData;
    }

    public void setCredPay(ArrayList<ABPaymentCardType> credPay) {
        this.credPay = credPay;
    }

    public void setIsAtmPinEnabled(String isAtmPinEnabled) {
        this.isAtmPinEnabled = isAtmPinEnabled;
    }

    public String getDortarix_saved_cards() {
        return dortarix_saved_cards;
    }

    public void setDortarix_saved_cards(String dortarix_saved_cards) {
        this.dortarix_saved_cards = dortarix_saved_cards;
    }

    public String getSaved_cards_count() {
        return saved_cards_count;
    }

    public void setSaved_cards_count(String saved_cards_count) {
        this.saved_cards_count = saved_cards_count;
    }

    public void setLazyPay(ArrayList<ABPaymentCardType> lazyPay) {
        LazyPay = lazyPay;
    }

    public ArrayList<ABPaymentSeqOrder> getSeqList() {
        return seqList;
    }

    public String getDortarix_check() {
        return dortarix_check;
    }

    /**
     * Most parameters share the type ArrayList<ABPaymentCardType>, so swapping two of them, for
     * example phonepe and amazonpay, still compiles. olapostpaid, simplPay, credPay, payLater,
     * twidpay, atmPinData, dortarix_saved_cards and saved_cards_count are not parameters and stay
     * null.
     */
    public ABPaymentCardResponse(ArrayList<ABPaymentCardType> creditCards, ArrayList<ABPaymentCardType> debitCards, ArrayList<ABPaymentCardType> netBanking, ArrayList<ABPaymentCardType> cashCards, ArrayList<ABPaymentCardType> wallets, ABInfoOverlayResponse infoOverlay, ArrayList<ABSavedCardType> savedCards, ArrayList<ABPaymentCardType> specialOffers, ArrayList<ABPaymentCardType> upi, ArrayList<ABPaymentCardType> lazyPay, ArrayList<ABPaymentCardType> phonepe, ArrayList<ABPaymentCardType> amazonpay, ArrayList<ABPaymentSeqOrder> seqList, ArrayList<ABPaymentCardType> paypal, ArrayList<ABPaymentCardType> tez, String dortarixCheck) {
        CreditCards = creditCards;
        DebitCards = debitCards;
        NetBanking = netBanking;
        CashCards = cashCards;
        Wallets = wallets;
        this.infoOverlay = infoOverlay;
        SavedCards = savedCards;
        SpecialOffers = specialOffers;
        UPI = upi;
        LazyPay = lazyPay;
        this.phonepe = phonepe;
        this.amazonpay = amazonpay;
        this.seqList = seqList;
        this.paypal = paypal;
        this.tez = tez;
        this.dortarix_check = dortarixCheck;
    }

    /**
     * paypal is assigned by the long constructor from its fourteenth parameter and can also be
     * replaced through setPaypal.
     */
    private ArrayList<ABPaymentCardType> paypal;

    public ArrayList<ABPaymentCardType> getPaypal() {
        return paypal;
    }
    public void setPaypal(ArrayList<ABPaymentCardType> paypal) {
        this.paypal = paypal;
    }

    public void setTez(ArrayList<ABPaymentCardType> tez) {
        this.tez = tez;
    }

    public ArrayList<ABPaymentCardType> getTez() {
        return tez;
    }


    public ArrayList<ABPaymentCardType> getTwidpay() {
        return twidpay;
    }

    public void setTwidpay(ArrayList<ABPaymentCardType> twidpay) {
        this.twidpay = twidpay;
    }

    private ArrayList<ABPaymentCardType> twidpay;
}
