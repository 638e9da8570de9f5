/*
 * Serves both as a Gson target for a title and desc pair and, through SugarRecord, as a row of a
 * local table. Renaming a field changes its Sugar column, while @SerializedName keeps the JSON key
 * fixed.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * One question (title) and its answer (desc) of a trip or cancellation FAQ list.
 */
public class FrequentlyAskedQuestions extends SugarRecord implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;

    public FrequentlyAskedQuestions() {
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
