/*
 * Plain holder for an Android notification body: five text fields plus a nested ABNotificationKVS
 * object, each reached only through its getter and setter. Unlike the neighbouring notification
 * classes, it neither implements Serializable nor extends SugarRecord, so Java serialization
 * rejects it and the ORM does not store it.
 */
package com.zensavel.mobile.datamodel;

public class ABNotificationAndroidBody {

    private String activity;
    private String bigimg;
    /**
     * The getter returns the same kvs reference the setter stored, so changes made through it show
     * up in this body. It is null until set.
     */
    private ABNotificationKVS kvs;
    private String message;
    private String title;
    private String typeofaction;

    public String getActivity() {
        return activity;
    }

    public String getBigimg() {
        return bigimg;
    }

    public ABNotificationKVS getKvs() {
        return kvs;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeofaction() {
        return typeofaction;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setKvs(ABNotificationKVS kvs) {
        this.kvs = kvs;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeofaction(String typeofaction) {
        this.typeofaction = typeofaction;
    }
}
