package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One UPI app that can pay on this device, known by its shown name (GPay, PhonePe, amazon, CRED, ...).
 */
public class UpiAvailableListModel implements Serializable {

    private String appName;

    public UpiAvailableListModel() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
