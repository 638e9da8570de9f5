package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * One cancellation rule of a rental offer; the app shows none of its keys yet.
 */
public class ABHireBusCancelPolicy implements Serializable {


    public ABHireBusCancelPolicy() {
    }
}
