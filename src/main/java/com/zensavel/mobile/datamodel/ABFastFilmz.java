/*
 * Holds an amount, two image strings, a message and an app link, filled through the four-argument
 * constructor and exposed through getters only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFastFilmz implements Serializable {

    private String amount;
    private String psgr_info_img;
    private String popup_img;
    private String message;
    private String applink;

    /**
     * Leaves all five fields null.
     */
    public ABFastFilmz() {
    }

    public String getAmount() {
        return amount;
    }

    public String getAppLink() {
        return applink;
    }

    public String getMessage() {
        return message;
    }

    public String getPopup_img() {
        return popup_img;
    }

    public String getPsgr_info_img() {
        return psgr_info_img;
    }

    /**
     * Does not take message, and the class has no setters, so message stays null unless it is
     * filled reflectively.
     */
    public ABFastFilmz(String amount, String psgr_info_img, String popup_img, String applink) {
        this.amount = amount;
        this.psgr_info_img = psgr_info_img;
        this.popup_img = popup_img;
        this.applink = applink;
    }

}
