/*
 * Pairs a bounding rectangle with a single location point; neither is created by default, so both
 * read null until set.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class Geometry {

    private Bounds bounds;
    private LocationModel location;

    public Bounds getBounds() {
        return bounds;
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

}
