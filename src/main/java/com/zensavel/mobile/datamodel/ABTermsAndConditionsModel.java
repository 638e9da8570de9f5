/*
 * Serializable pair of a title and a temsUrl string, each null until set; nothing checks that
 * temsUrl is a well-formed URL.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTermsAndConditionsModel implements Serializable{

    private String temsUrl;
    private String title;


    public ABTermsAndConditionsModel() {
    }


    public String getTemsUrl() {
        return temsUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTemsUrl(String temsUrl) {
        this.temsUrl = temsUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
