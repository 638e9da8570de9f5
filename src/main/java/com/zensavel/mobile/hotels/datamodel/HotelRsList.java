package com.zensavel.mobile.hotels.datamodel;

/**
 * One entry of a hotel sort list; the app reads none of its keys yet.
 */
public class HotelRsList {


    public HotelRsList() {
    }
}
