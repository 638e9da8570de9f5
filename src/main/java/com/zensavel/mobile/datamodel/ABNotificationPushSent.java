/*
 * Serializable holder for three text values, android_body, cp_id and tpid, each with a plain
 * getter and setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABNotificationPushSent implements Serializable {

    /**
     * The body is held as a raw String, and this class never parses it into an
     * ABNotificationAndroidBody.
     */
    private String android_body;
    private String cp_id;
    private String tpid;

    public String getAndroid_body() {
        return android_body;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getTpid() {
        return tpid;
    }

    public void setAndroid_body(String android_body) {
        this.android_body = android_body;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }
}
