/*
 * Gson fills the popup's three texts and its timing value from keys of the same names, leaving any
 * missing one null. All four fields are kept as the strings that were sent; nothing here checks or
 * converts them.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Unlock-offer popup of a confirmed ticket: texts and the popup time in milliseconds (text).
 */
public class UnlockOffersDetails implements Serializable {

    @SerializedName("offerTitle")
    @Expose
    private String offerTitle;
    @SerializedName("offerSubTitle")
    @Expose
    private String offerSubTitle;
    @SerializedName("offerExpTxt")
    @Expose
    private String offerExpTxt;
    /**
     * The time arrives as text, so it has to be parsed before use; for example,
     * Long.parseLong("5000") gives 5000. Whoever parses it must handle a null or non-numeric
     * value. The field name matches the JSON key "popupTimeTime".
     */
    @SerializedName("popupTimeTime")
    @Expose
    private String popupTimeTime;

    public UnlockOffersDetails() {
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferSubTitle() {
        return offerSubTitle;
    }

    public void setOfferSubTitle(String offerSubTitle) {
        this.offerSubTitle = offerSubTitle;
    }

    public String getOfferExpTxt() {
        return offerExpTxt;
    }

    public void setOfferExpTxt(String offerExpTxt) {
        this.offerExpTxt = offerExpTxt;
    }

    public String getPopupTimeTime() {
        return popupTimeTime;
    }

    public void setPopupTimeTime(String popupTimeTime) {
        this.popupTimeTime = popupTimeTime;
    }
}
