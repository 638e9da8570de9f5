package com.zensavel.mobile.hireBus.datamodel;

/**
 * One origin row of a distance-matrix answer; the app reads only the answer's status and addresses.
 */
public class Row {


    public Row() {
    }
}
