/*
 * Wraps a list of image records with a message and status. Its fields carry no @SerializedName or
 * @Expose, so Gson matches keys by field name, and a Gson set to require @Expose skips them.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.util.ArrayList;

public class ABHireBusImagesResponse {
    private String message;


    private String status;

    /**
     * Left null when the key is absent, so check it before iterating.
     */
    private ArrayList<ABHireBusImages> result;


    public String getMessage() {
        return message;
    }

    public ArrayList<ABHireBusImages> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<ABHireBusImages> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
