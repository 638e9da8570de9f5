package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Child-fare rule of a seat layout: ages below maxAge get the child fare note (title and
 * description lines); with more than one seat an age below minAge is refused.
 */
public class ABChildFareInfo implements Serializable {

    @SerializedName("minAge")
    @Expose
    private int minAge;
    @SerializedName("maxAge")
    @Expose
    private int maxAge;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public ABChildFareInfo() {
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
