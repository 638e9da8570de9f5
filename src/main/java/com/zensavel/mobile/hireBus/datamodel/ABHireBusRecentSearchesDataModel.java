package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A place the user searched for before, shown by its description in the recent-search list.
 */
public class ABHireBusRecentSearchesDataModel implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;

    public ABHireBusRecentSearchesDataModel() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
