/*
 * Represents one comparison row: a title with values and texts for the basic, assured and fc
 * columns, all kept as strings. Lists of these rows are held by AssuredPartnerInfo.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AssuredBenefits implements Serializable{
    private String title;
    private String basic;
    private String assured;
    private String basicTxt;
    private String assuredTxt;
    private String fc;
    private String fcTxt;

    public String getAssured() {
        return assured;
    }

    public String getAssuredTxt() {
        return assuredTxt;
    }

    public String getBasic() {
        return basic;
    }

    public String getBasicTxt() {
        return basicTxt;
    }

    public String getFc() {
        return fc;
    }

    public String getFcTxt() {
        return fcTxt;
    }

    public String getTitle() {
        return title;
    }

    public void setAssured(String assured) {
        this.assured = assured;
    }

    public void setAssuredTxt(String assuredTxt) {
        this.assuredTxt = assuredTxt;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }

    public void setBasicTxt(String basicTxt) {
        this.basicTxt = basicTxt;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public void setFcTxt(String fcTxt) {
        this.fcTxt = fcTxt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every field null, so callers must set fields before display.
     */
    public AssuredBenefits(){}

    /**
     * Sets only title, basic and assured. The text fields and both fc fields stay null until their
     * setters are called, so code reading getBasicTxt or getFcTxt must handle null for objects
     * built this way.
     */
    public AssuredBenefits(String title, String basic, String assured) {
        this.title = title;
        this.basic = basic;
        this.assured = assured;
    }
}
