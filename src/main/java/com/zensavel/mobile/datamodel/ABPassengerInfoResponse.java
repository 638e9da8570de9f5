/*
 * Pairs a status string with an ABAvailableFareData result; the only constructor sets both, and
 * setters can replace either. There is no no-argument constructor, and Java serialization succeeds
 * only if the fare data object is itself serializable.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerInfoResponse implements Serializable {
    private String status;
    private ABAvailableFareData avlFareData;

    public ABPassengerInfoResponse(String status, ABAvailableFareData avlFareData) {
        this.status = status;
        this.avlFareData = avlFareData;
    }

    public ABAvailableFareData getAvlFareData() {
        return avlFareData;
    }

    public String getStatus() {
        return status;
    }

    public void setAvlFareData(ABAvailableFareData avlFareData) {
        this.avlFareData = avlFareData;
    }

    public void setStatus(String status) {
        this.status = status;
    }



}
