/*
 * Receives a directions result: a status plus lists of geocoded waypoints and routes whose
 * elements are untyped.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.util.ArrayList;
import java.util.List;

public class ABHireBusDirectionResponse {

    /**
     * Both lists start empty, so the getters return a list rather than null on a fresh object;
     * passing null to a setter replaces that.
     */
    private List<Object> geocoded_waypoints = new ArrayList<>();
    /**
     * Elements are plain Object, so readers must cast or inspect each one.
     */
    private List<Object> routes = new ArrayList<>();
    private String status;

    public List<Object> getGeocoded_waypoints() {
        return geocoded_waypoints;
    }

    public List<Object> getRoutes() {
        return routes;
    }

    public String getStatus() {
        return status;
    }

    public void setGeocoded_waypoints(List<Object> geocoded_waypoints) {
        this.geocoded_waypoints = geocoded_waypoints;
    }

    public void setRoutes(List<Object> routes) {
        this.routes = routes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
