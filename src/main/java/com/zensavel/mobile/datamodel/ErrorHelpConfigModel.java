/*
 * Groups a case id, a deep link, an image URL and two message strings into one Serializable value.
 * Every field is null until set, and each accessor only reads or writes its own field.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ErrorHelpConfigModel implements Serializable {
    private String caseid;
    private String deepLinkUrl;
    private String imgUrl;
    private String message1;
    private String message2;

    public ErrorHelpConfigModel() {
    }

    public String getCaseid() {
        return this.caseid;
    }

    public String getDeepLinkUrl() {
        return this.deepLinkUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getMessage1() {
        return this.message1;
    }

    public String getMessage2() {
        return this.message2;
    }

    /**
     * The id is kept as a String, so no numeric form or range is checked here.
     */
    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
