/*
 * Describes one fare entry with string amount, type and title fields and a boxed Boolean disable
 * flag, all set and read through plain accessors. It is only Serializable and does not extend
 * SugarRecord, so it is not persisted like the fare info response.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFareObjResponse implements Serializable {

    private String amount;
    private String fareType;
    private String type;
    private String isInclusiveFare;
    /**
     * This is a boxed Boolean, so it is null until set, and unboxing the result of getDisable into
     * a boolean then throws NullPointerException.
     */
    private Boolean isDisable;
    private String title;

    public String getAmount() {
        return amount;
    }

    public Boolean getDisable() {
        return isDisable;
    }

    public String getFareType() {
        return fareType;
    }

    public String getIsInclusiveFare() {
        return isInclusiveFare;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDisable(Boolean disable) {
        isDisable = disable;
    }
    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public void setIsInclusiveFare(String isInclusiveFare) {
        this.isInclusiveFare = isInclusiveFare;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(String type) {
        this.type = type;
    }
}
