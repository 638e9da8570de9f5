/*
 * Gson-mapped reply to an available-cities request. It carries message, created date and status
 * strings and a list of place suggestions. The class declares no constructor, so the implicit one
 * runs the cities initializer. A response without a "cities" key then yields an empty list rather
 * than null.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ABHireBusAvailableCitiesResponse implements Serializable {

    // ####Variable members

        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("created_date")
        private String createdDate;
        @Expose
        @SerializedName("status")
        private String status;
        /**
         * The empty default protects only the missing-key case. setCities can still store null,
         * and getCities returns whatever was last set.
         */
        @Expose
        @SerializedName("cities")
        private ArrayList<PlaceAutoCompleteModel> cities = new ArrayList<>();






        //#### GETTER AND SETTER
        public String getMessage() {
            return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This returns the live list rather than a copy, so caller changes show up in this object.
     */
    public ArrayList<PlaceAutoCompleteModel> getCities() {
        return this.cities;
    }
    public void setCities(ArrayList<PlaceAutoCompleteModel> cities) {
        this.cities = cities;
    }

}
