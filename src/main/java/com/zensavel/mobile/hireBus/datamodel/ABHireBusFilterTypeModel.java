/*
 * Holds one filter type as an id and a name, read from the JSON keys filter_id and filter_name.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABHireBusFilterTypeModel implements Serializable {

    /**
     * The id is a string, so compare ids with equals rather than ==. The class defines no equals
     * of its own, so two instances with the same id are still unequal objects.
     */
    @Expose
    @SerializedName("filter_id")
    private String filterID;

    @Expose
    @SerializedName("filter_name")
    private String filterName;


    public String getFilterID() {
        return filterID;
    }

    public String getFilterName() {
        return filterName;
    }


    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}
