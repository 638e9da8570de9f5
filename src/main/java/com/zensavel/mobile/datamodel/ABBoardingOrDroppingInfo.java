/*
 * Describes one boarding or dropping stop, which is stored as a row through Sugar ORM and passed
 * between components through Java serialization. The ORM persists every field except
 * positionClicked, which is marked @Ignore and so exists only in memory, though Java serialization
 * still carries it.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABBoardingOrDroppingInfo extends SugarRecord implements Serializable {
    /**
     * placeName, placeTime, placeId, mapID and landMark have no setters, so only the five-argument
     * constructor, the ORM or reflection fills them. distance, latlong, dt, placeTimeTwfFormat and
     * type each have a setter.
     */
    private String placeName,placeTime,placeId,mapID,distance,landMark,latlong,dt,placeTimeTwfFormat,type;
    @Ignore
    private boolean positionClicked = false;


    /**
     * The no-argument constructor lets the ORM and deserializers create an empty instance before
     * they fill its fields.
     */
    public ABBoardingOrDroppingInfo(){}

    public String getDT() {
        return dt;
    }

    public String getDistance() {
        return distance;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getLatlong() {
        return latlong;
    }

    public String getMapID() {
        return mapID;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceTime() {
        return placeTime;
    }

    public String getPlaceTimeTwfFormat() {
        return placeTimeTwfFormat;
    }

    public String getType() {
        return type;
    }

    public boolean isPositionClicked() {
        return positionClicked;
    }

    public void setDT(String dt) {
        this.dt = dt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public void setPlaceTimeTwfFormat(String placeTimeTwfFormat) {
        this.placeTimeTwfFormat = placeTimeTwfFormat;
    }

    public void setPositionClicked(boolean positionClicked) {
        this.positionClicked = positionClicked;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ABBoardingOrDroppingInfo(String placeName, String placeTime , String placeId , String mapID, String landMark ){
        this.placeName=placeName;
        this.placeTime=placeTime;
        this.placeId=placeId;
        this.mapID=mapID;
        this.landMark=landMark;
    }
}
