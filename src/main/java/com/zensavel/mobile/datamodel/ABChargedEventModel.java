package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Charged-event part of a payment request; no key of it is set by the app yet.
 */
public class ABChargedEventModel implements Serializable {


    public ABChargedEventModel() {
    }
}
