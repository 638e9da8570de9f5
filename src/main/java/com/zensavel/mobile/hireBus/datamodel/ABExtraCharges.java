package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * One extra charge of a rental offer; the app shows none of its keys yet.
 */
public class ABExtraCharges implements Serializable {


    public ABExtraCharges() {
    }
}
