package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Key-value extras of a push notification body; no extra key is read by the app yet.
 */
public class ABNotificationKVS implements Serializable {


    public ABNotificationKVS() {
    }
}
