/*
 * Holds two lists that Gson fills from the "faqsHeadings" and "faqsList" keys. Each heading and
 * each content entry carries its own filterId field.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ABAssuredFAQ implements Serializable{
    /**
     * Both lists start null and stay null when their key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("faqsHeadings")
    @Expose
    private ArrayList<ABAssuredFaqHeading> faqsHeadings = null;
    @SerializedName("faqsList")
    @Expose
    private ArrayList<ABAssuredFaqsContent> faqsList = null;

    public ArrayList<ABAssuredFaqHeading> getFaqsHeadings() {
        return faqsHeadings;
    }

    public void setFaqsHeadings(ArrayList<ABAssuredFaqHeading> faqsHeadings) {
        this.faqsHeadings = faqsHeadings;
    }

    public ArrayList<ABAssuredFaqsContent> getFaqsList() {
        return faqsList;
    }

    public void setFaqsList(ArrayList<ABAssuredFaqsContent> faqsList) {
        this.faqsList = faqsList;
    }
}
