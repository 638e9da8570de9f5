/*
 * Gson fills one feature or term from a JSON object through the empty constructor, matching the
 * keys "title" and "desc". A key missing from the JSON leaves its field null, so both getters may
 * return null.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One assured-partner feature or term: a title and its description.
 */
public class ABAssuredTnC implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;

    public ABAssuredTnC() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
