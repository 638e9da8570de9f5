/*
 * Gson maps the geocode JSON into this object: a status and a list of Result entries, each holding
 * formatted_address and a Geometry object. Callers reach the matched places through getResults.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the geocode call: its status and the matched places, each with its geometry.
 */
public class PlacesMatrixResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the JSON has no results key; an empty array gives an empty list.
     */
    @SerializedName("results")
    @Expose
    private List<PlacesMatrixResponse.Result> results;

    public PlacesMatrixResponse() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PlacesMatrixResponse.Result> getResults() {
        return results;
    }

    public void setResults(List<PlacesMatrixResponse.Result> results) {
        this.results = results;
    }

    /**
     * One matched place: its address and geometry (location and bounds).
     */
    public static class Result {

        /**
         * The field name keeps the JSON key's spelling, which is why its accessors are
         * getFormatted_address and setFormatted_address.
         */
        @SerializedName("formatted_address")
        @Expose
        private String formatted_address;
        /**
         * Null when a result carries no geometry key, so callers reading the location must check
         * it first.
         */
        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public Result() {
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }
    }
}
