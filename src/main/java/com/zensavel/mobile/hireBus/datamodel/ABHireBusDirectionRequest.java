/*
 * Holds the values for a route lookup as strings: an origin and a destination, optional waypoints,
 * a radius, the current position and two key fields.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusDirectionRequest {

    private String origin;
    private String destination;
    /**
     * googleApiKey and key are separate fields with no link between them; setting one leaves the
     * other null, so fill whichever one the reading code uses.
     */
    private String googleApiKey;
    private String sensor;
    /**
     * radius is text, so any unit or numeric range is left to the caller.
     */
    private String radius;
    /**
     * Waypoints form one string, so several stops must arrive already combined; no separator is
     * added here.
     */
    private String waypoints;
    /**
     * currentLatLng is a string, unlike the LatLng in ABHireBusDirectionMatrixRequest, so
     * coordinates are formatted before they are set.
     */
    private String currentLatLng;
    private String key;

    public String getCurrentLatLng() {
        return currentLatLng;
    }

    public String getDestination() {
        return destination;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public String getKey() {
        return key;
    }

    public String getOrigin() {
        return origin;
    }

    public String getRadius() {
        return radius;
    }

    public String getSensor() {
        return sensor;
    }

    public String getWaypoints() {
        return waypoints;
    }

    public void setCurrentLatLng(String currentLatLng) {
        this.currentLatLng = currentLatLng;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setGoogleApiKey(String googleApiKey) {
        this.googleApiKey = googleApiKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public void setWaypoints(String waypoints) {
        this.waypoints = waypoints;
    }
}
