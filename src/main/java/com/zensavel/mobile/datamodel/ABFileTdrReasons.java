/*
 * Pairs a reason id with its reason text, both strings, through plain getters and setters; being
 * Serializable, an instance can be passed as a serialized object.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFileTdrReasons implements Serializable {

    private String tdrReasonId;
    private String tdrReason;

    public String getTdrReason() {
        return tdrReason;
    }

    public String getTdrReasonId() {
        return tdrReasonId;
    }

    public void setTdrReason(String tdrReason) {
        this.tdrReason = tdrReason;
    }

    public void setTdrReasonId(String tdrReasonId) {
        this.tdrReasonId = tdrReasonId;
    }
}
