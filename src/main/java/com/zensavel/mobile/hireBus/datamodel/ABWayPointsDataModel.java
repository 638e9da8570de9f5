/*
 * Describes one waypoint of a hire-bus route as a Sugar ORM record. Extending SugarRecord lets
 * instances be saved to and loaded from a local table, and Serializable lets them travel in
 * bundles or intent extras. Fields marked @Ignore get no column, so their values live only in
 * memory and read null after a record is reloaded from the database. Distances, durations,
 * sequence and identifiers are kept as text; only the coordinates are numeric.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

/**
 * The getters and setters below copy references with no checks, so any field may be null until it
 * is set, and nothing here checks that place ids and coordinates belong together.
 */
public class ABWayPointsDataModel extends SugarRecord implements Serializable {

    private String placeId;
    private String cityTag;
    /**
     * The sequence number is stored as a String, so any ordering done on it as text puts "10"
     * before "2"; parse it first to get numeric order.
     */
    private String sequenceNo;
    @Ignore
    private String subLocalityOnward;
    @Ignore
    private String subLocalityReturn;
    private String travelDistance;
    private String travelTime;
    @Ignore
    private String distFromPrevMarker;
    @Ignore
    private String durationFromPrevMarker;
    @Ignore
    private String retDistFromPrevMarker;
    @Ignore
    private String retDurationFromPrevMarker;
    private String sourceType;
    private String destinationPlaceId;
    private String sourcePlaceId;
    private String userKey;
    private String stateCode;
    private String wayPointName;
    /**
     * The coordinates are primitive doubles, so an unset waypoint reads 0.0 rather than null, and
     * its value alone cannot tell it apart from a real point at zero latitude or longitude.
     */
    private double wayPointLat;
    private double wayPointLng;
    @Ignore
    private String prevWayPointName;

    public String getCityTag() {
        return cityTag;
    }

    public String getDestinationPlaceId() {
        return destinationPlaceId;
    }

    public String getDistFromPrevMarker() {
        return distFromPrevMarker;
    }

    public String getDurationFromPrevMarker() {
        return durationFromPrevMarker;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPrevWayPointName() {
        return prevWayPointName;
    }

    public String getRetDistFromPrevMarker() {
        return retDistFromPrevMarker;
    }

    public String getRetDurationFromPrevMarker() {
        return retDurationFromPrevMarker;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public String getSourcePlaceId() {
        return sourcePlaceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getSubLocalityOnward() {
        return subLocalityOnward;
    }

    public String getSubLocalityReturn() {
        return subLocalityReturn;
    }

    public String getTravelDistance() {
        return travelDistance;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public String getUserKey() {
        return userKey;
    }

    public double getWayPointLat() {
        return wayPointLat;
    }

    public double getWayPointLng() {
        return wayPointLng;
    }

    public String getWayPointName() {
        return wayPointName;
    }

    public void setCityTag(String cityTag) {
        this.cityTag = cityTag;
    }

    public void setDestinationPlaceId(String destinationPlaceId) {
        this.destinationPlaceId = destinationPlaceId;
    }

    public void setDistFromPrevMarker(String distFromPrevMarker) {
        this.distFromPrevMarker = distFromPrevMarker;
    }

    public void setDurationFromPrevMarker(String durationFromPrevMarker) {
        this.durationFromPrevMarker = durationFromPrevMarker;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPrevWayPointName(String prevWayPointName) {
        this.prevWayPointName = prevWayPointName;
    }

    public void setRetDistFromPrevMarker(String retDistFromPrevMarker) {
        this.retDistFromPrevMarker = retDistFromPrevMarker;
    }

    public void setRetDurationFromPrevMarker(String retDurationFromPrevMarker) {
        this.retDurationFromPrevMarker = retDurationFromPrevMarker;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public void setSourcePlaceId(String sourcePlaceId) {
        this.sourcePlaceId = sourcePlaceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setSubLocalityOnward(String subLocalityOnward) {
        this.subLocalityOnward = subLocalityOnward;
    }

    public void setSubLocalityReturn(String subLocalityReturn) {
        this.subLocalityReturn = subLocalityReturn;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setWayPointLat(double wayPointLat) {
        this.wayPointLat = wayPointLat;
    }

    public void setWayPointLng(double wayPointLng) {
        this.wayPointLng = wayPointLng;
    }

    public void setWayPointName(String wayPointName) {
        this.wayPointName = wayPointName;
    }

}
