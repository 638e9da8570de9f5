/*
 * Carries refund settings: a list of refund options plus string flags and UPI details, stored and
 * returned as given by plain setters and getters. Extending SugarRecord lets Sugar ORM save an
 * instance to the local SQLite database and load it back, and Serializable lets it be passed as a
 * serialized object.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class ABEnableRefundOption extends SugarRecord implements Serializable{

    private ArrayList<ABCancelRefundOptions> refundOptions;
    /**
     * The enable flags are Strings rather than booleans, so callers compare their text, and a flag
     * that was never set is null.
     */
    private String  enableAbhicash,enableUPI,enableOMP,upiName,upiId;

    public String getEnableAbhicash() {
        return enableAbhicash;
    }

    public String getEnableOMP() {
        return enableOMP;
    }

    public String getEnableUPI() {
        return enableUPI;
    }

    public ArrayList<ABCancelRefundOptions> getRefundOptions() {
        return refundOptions;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getUpiName() {
        return upiName;
    }

    public void setEnableAbhicash(String enableAbhicash) {
        this.enableAbhicash = enableAbhicash;
    }

    public void setEnableOMP(String enableOMP) {
        this.enableOMP = enableOMP;
    }

    public void setEnableUPI(String enableUPI) {
        this.enableUPI = enableUPI;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getRefundOptions.
     */
    public void setRefundOptions(ArrayList<ABCancelRefundOptions> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }
}
