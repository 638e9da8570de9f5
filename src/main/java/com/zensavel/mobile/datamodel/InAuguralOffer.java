/*
 * Holds one offer choice, its amount, title, subtitle, id and two flags all as Strings, and
 * renders them as a dash-joined line through toString.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class InAuguralOffer implements Serializable {
    private String amount;
    private String autoSelect;
    private String isRecommended;
    private String primeId;
    private String subTitle;
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString(){
        // Returns null when any of primeId, title, subTitle or amount is null. autoSelect and
        // isRecommended are not checked, so a null there becomes the text null. Example: P1, Gold,
        // 3 months, 99, null, yes gives P1-Gold-3 months-99-null-yes.
        if (getPrimeId() != null && getTitle() != null && getSubTitle() != null && getAmount() != null) {
            return getPrimeId() + "-" + getTitle() + "-" + getSubTitle() + "-" + getAmount()+ "-" + getAutoSelect()+ "-" + getIsRecommended();
        }
        return null;
    }
}
