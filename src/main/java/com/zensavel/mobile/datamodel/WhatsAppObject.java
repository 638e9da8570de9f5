/*
 * Holds four text settings for a WhatsApp option, with plain accessors and a toString that joins
 * them.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class WhatsAppObject implements Serializable {
    private String enableWhatsApp;
    private String whatsAppTitle;
    private String subTitle;
    private String whatsAppDefaultCheck;



    public String getEnableWhatsApp() {
        return enableWhatsApp;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getWhatsAppDefaultCheck() {
        return whatsAppDefaultCheck;
    }

    public String getWhatsAppTitle() {
        return whatsAppTitle;
    }

    public void setEnableWhatsApp(String enableWhatsApp) {
        this.enableWhatsApp = enableWhatsApp;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setWhatsAppDefaultCheck(String whatsAppDefaultCheck) {
        this.whatsAppDefaultCheck = whatsAppDefaultCheck;
    }

    public void setWhatsAppTitle(String whatsAppTitle) {
        this.whatsAppTitle = whatsAppTitle;
    }
    /**
     * Returns null unless all four fields are set; otherwise joins them with hyphens in the order
     * enabled, title, default check, subtitle, so "Y", "Updates", "N" and "On chat" give
     * "Y-Updates-N-On chat". A value that contains "-" makes the joined string ambiguous to split
     * back.
     */
    @Override
    public String toString(){
        if(getEnableWhatsApp()!=null && getWhatsAppTitle()!=null && getWhatsAppDefaultCheck()!=null && getSubTitle()!=null){
            return getEnableWhatsApp()+"-"+getWhatsAppTitle()+"-"+getWhatsAppDefaultCheck()+"-"+getSubTitle();
        }
        return null;
    }
}
