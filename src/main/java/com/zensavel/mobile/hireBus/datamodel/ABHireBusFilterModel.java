/*
 * Groups the amenity filter list and the bus make filter list, so the whole filter state travels
 * as one Serializable object.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABHireBusFilterModel implements Serializable {

    /**
     * Both lists stay null until set. Java serialization of this object also needs every element
     * type to be Serializable, which ABHireBusBusMakeFilterModel is.
     */
    private ArrayList<ABHireBusAmenities> amenitiesFilterList;

    private ArrayList<ABHireBusBusMakeFilterModel> busMakeFilterList;

    public ArrayList<ABHireBusAmenities> getAmenitiesFilterList() {
        return amenitiesFilterList;
    }

    public ArrayList<ABHireBusBusMakeFilterModel> getBusMakeFilterList() {
        return busMakeFilterList;
    }

    public void setAmenitiesFilterList(ArrayList<ABHireBusAmenities> amenitiesFilterList) {
        this.amenitiesFilterList = amenitiesFilterList;
    }

    public void setBusMakeFilterList(ArrayList<ABHireBusBusMakeFilterModel> busMakeFilterList) {
        this.busMakeFilterList = busMakeFilterList;
    }
}
