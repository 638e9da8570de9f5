/*
 * Serializable FAQ heading with a filter id and title read from JSON. It also has an isSelected
 * flag that no JSON key feeds and that only setSelected or the three-argument constructor assigns.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABAssuredFaqHeading implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 4324852479793045378L;
    @SerializedName("filterId")
    @Expose
    private String filterId;
    @SerializedName("title")
    @Expose
    private String title;

    private Boolean isSelected;

    public ABAssuredFaqHeading() {
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }


    public ABAssuredFaqHeading(String filterId, String title,Boolean isSelected) {
        this.filterId = filterId;
        this.title = title;
        this.isSelected = isSelected;
    }
}
