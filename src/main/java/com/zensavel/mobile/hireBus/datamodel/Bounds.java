/*
 * Holds the northeast and southwest corners of a rectangular area as two separate objects; both
 * stay null until their setters run.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class Bounds {

    private NorthEast northeast;
    private SouthWest southwest;

    public NorthEast getNortheast() {
        return northeast;
    }

    public SouthWest getSouthwest() {
        return southwest;
    }

    public void setNortheast(NorthEast northeast) {
        this.northeast = northeast;
    }

    public void setSouthwest(SouthWest southwest) {
        this.southwest = southwest;
    }

}
