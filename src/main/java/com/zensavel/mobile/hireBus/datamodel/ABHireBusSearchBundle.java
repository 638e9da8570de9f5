/*
 * Holds the state of one bus hire search as a mutable, Serializable value object. It covers source
 * and destination (coordinates, place ids, state codes), boarding, dropping and way point
 * locations, trip dates and times, coupon data, onward and return stopover lists with their
 * distances and durations, the chosen hire bus and route details. Every method except
 * getSeatCapacity is a plain getter or setter that reads or replaces one field, with no validation
 * and no derived values. Setters store the references they are given and getters return them, so
 * any holder of the bundle sees list or object changes made through another.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of a bundle fails with NotSerializableException if a non-null referenced
 * object (hire bus details, route details or a way point model) has a class that does not
 * implement Serializable. With no serialVersionUID declared, the JVM derives one from the class
 * shape, so adding or removing fields stops older serialized copies from being read back.
 */
public class ABHireBusSearchBundle implements Serializable {
    /**
     * Coordinates default to 0.0 until set, so by value alone an unset position cannot be told
     * apart from latitude 0, longitude 0.
     */
    private double sourceLatitude, sourceLongitude;
    private String sourceCityName;
    private double destinationLatitude, destinationLongitude;
    private String destinationCityName;
    private boolean isOutStation;
    private String sourceFullAddress, destinationFullAddress;
    /**
     * Dates and times are kept as raw strings with no parsing or checking; their format is
     * whatever the caller stores, and each end value is set independently of its start value.
     */
    private String endTime, startTime, endReachedTime, startDate, endDate, endReachedDate;
    /**
     * couponAmount defaults to 0 and is not tied to isCouponApplied or couponCode; setting one
     * does not change the others, so callers must keep the three consistent themselves.
     */
    private float couponAmount;
    private String couponCode;
    private boolean isCouponApplied;
    /**
     * Final and assigned only in the constructor, with no setter, so it keeps the constructor's
     * value for the life of the object.
     */
    private final String seatCapacity;
   private ABBusHireList hireBusDetails;
    private String droppingPointName;
    private String droppingPointStateCode;
    /**
     * The temp dropping name is a separate field from droppingPointName; no method here copies one
     * into the other.
     */
    private String tempDroppingPointName;
    private String droppingPointPlaceId;

    private String boardingPointName;
    private String boardingPointStateCode;
    private String boardingPointPlaceId;
    /**
     * Like the dropping pair, the temp boarding name and boardingPointName are stored
     * independently.
     */
    private String tempBoardingPointName;


    private String sourcePlaceId, destinationPlaceId, sourceStateCode,destinationStateCode;
    /**
     * Both flags start false, the same as the default for an unassigned boolean, and change only
     * through their setters.
     */
    private boolean isSourceFromPlacesApi = false;
    private boolean isDestinationFromPlacesApi = false;
    private double droppingLatitude, droppingLongitude;
    private double boardingLatitude, boardingLongitude;
    /**
     * A single way point coordinate pair, held apart from the way point lists and never synced
     * with them.
     */
    private double wayPointLatitude, wayPointLongitude;
    /**
     * Not created in the constructor, so getBusCapacityList returns null until setBusCapacityList
     * is called.
     */
    private  ArrayList<String> busCapacityList;
    private String sourceType;
    /**
     * Stored as a String rather than a boolean; nothing here converts or checks its value.
     */
    private String isRoundTrip;
    /**
     * The onward list and its dummy list are distinct instances from the constructor; nothing here
     * copies entries between them, so each changes only through its own reference.
     */
    private ArrayList<ABWayPointsDataModel> onwardWayPointsList,onwardWayPointsListDummy;
    private ArrayList<ABWayPointsDataModel> returnWayPointsList;

/**
 * Distances and durations are strings, and the totals are stored separately rather than computed
 * from the onward and return values, so updating one leg does not update the totals.
 */
private String onwardDist,returnDist,onwardDur,returnDur;
private String totalDistance,totalTime;
public String getOnwardAddedStopovers() {
        return onwardAddedStopovers;
        }

public void setOnwardAddedStopovers(String onwardAddedStopovers) {
        this.onwardAddedStopovers = onwardAddedStopovers;
        }

public String getReturnAddedStopovers() {
        return returnAddedStopovers;
        }

public void setReturnAddedStopovers(String returnAddedStopovers) {
        this.returnAddedStopovers = returnAddedStopovers;
        }

/**
 * Declared below its accessors, which Java allows; both fields stay null until their setters run.
 */
private String onwardAddedStopovers,returnAddedStopovers;


    private ABHireBusRouteDetailsModel routeDetailsModel;
    /**
     * Creates the three way point lists empty, so their getters return non-null lists until a
     * setter replaces them, possibly with null. seatCapacity gets "0" here because a final field
     * must be assigned in every constructor.
     */
    public ABHireBusSearchBundle() {
        seatCapacity = "0";
        onwardWayPointsList= new ArrayList<>();
        onwardWayPointsListDummy= new ArrayList<>();
        returnWayPointsList=new ArrayList<>();
    }
    public ArrayList<ABWayPointsDataModel> getOnwardWayPointsListDummy() {
        return onwardWayPointsListDummy;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up in the bundle.
     */
    public void setOnwardWayPointsListDummy(ArrayList<ABWayPointsDataModel> onwardWayPointsListDummy) {
        this.onwardWayPointsListDummy = onwardWayPointsListDummy;
    }

    public String getOnwardDist() {
        return onwardDist;
    }

    public void setOnwardDist(String onwardDist) {
        this.onwardDist = onwardDist;
    }

    public String getReturnDist() {
        return returnDist;
    }

    public void setReturnDist(String returnDist) {
        this.returnDist = returnDist;
    }

    public String getOnwardDur() {
        return onwardDur;
    }

    public void setOnwardDur(String onwardDur) {
        this.onwardDur = onwardDur;
    }

    public String getReturnDur() {
        return returnDur;
    }

    public void setReturnDur(String returnDur) {
        this.returnDur = returnDur;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Returns the live list; adding or removing way points through it changes the bundle's state
     * directly.
     */
    public ArrayList<ABWayPointsDataModel> getOnwardWayPointsList() {
        return onwardWayPointsList;
    }

    /**
     * Replaces the whole list reference; passing null makes the getter return null rather than an
     * empty list.
     */
    public void setOnwardWayPointsList(ArrayList<ABWayPointsDataModel> onwardWayPointsList) {
        this.onwardWayPointsList = onwardWayPointsList;
    }

    public ArrayList<ABWayPointsDataModel> getReturnWayPointsList() {
        return returnWayPointsList;
    }

    /**
     * Same rule as the onward list: the reference is stored as given, and null is accepted.
     */
    public void setReturnWayPointsList(ArrayList<ABWayPointsDataModel> returnWayPointsList) {
        this.returnWayPointsList = returnWayPointsList;
    }

    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

     public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType=sourceType;
    }

    public ArrayList<String> getBusCapacityList() {
        return busCapacityList;
    }

    public void setBusCapacityList(ArrayList<String> busCapacityList) {
        this.busCapacityList = busCapacityList;
    }

    public double getSourceLatitude() {
        return sourceLatitude;
    }

    public void setSourceLatitude(double sourceLatitude) {
        this.sourceLatitude = sourceLatitude;
    }

    public double getSourceLongitude() {
        return sourceLongitude;
    }

    public void setSourceLongitude(double sourceLongitude) {
        this.sourceLongitude = sourceLongitude;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public boolean isOutStation() {
        return isOutStation;
    }

    public void setOutStation(boolean outStation) {
        isOutStation = outStation;
    }

    public String getSourceFullAddress() {
        return sourceFullAddress;
    }

    public void setSourceFullAddress(String sourceFullAddress) {
        this.sourceFullAddress = sourceFullAddress;
    }

    public String getDestinationFullAddress() {
        return destinationFullAddress;
    }

    public void setDestinationFullAddress(String destinationFullAddress) {
        this.destinationFullAddress = destinationFullAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndReachedTime() {
        return endReachedTime;
    }

    public void setEndReachedTime(String endReachedTime) {
        this.endReachedTime = endReachedTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndReachedDate() {
        return endReachedDate;
    }

    public void setEndReachedDate(String endReachedDate) {
        this.endReachedDate = endReachedDate;
    }

    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        isCouponApplied = couponApplied;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getSeatCapacity() {
        // Returns "0" for a null or empty field, otherwise the stored string. For example a stored
        // "" yields "0", while a stored "12" is returned unchanged.
        if (seatCapacity==null||seatCapacity.isEmpty()) {
            return "0";
        } else {
            return seatCapacity;

        }
    }



    /**
     * Only the reference is stored, so edits made later to that hire bus object are visible
     * through getHireBusDetails.
     */
    public void setHireBusDetails(ABBusHireList hireBusDetails) {
        this.hireBusDetails = hireBusDetails;
    }

    public ABBusHireList getHireBusDetails() {
        return hireBusDetails;
    }



    public String getDroppingPointName() {
        return droppingPointName;
    }

    public void setDroppingPointName(String droppingPointName) {
        this.droppingPointName = droppingPointName;
    }

    public String getDroppingPointStateCode() {
        return droppingPointStateCode;
    }

    public void setDroppingPointStateCode(String droppingPointStateCode) {
        this.droppingPointStateCode = droppingPointStateCode;
    }

    public String getTempDroppingPointName() {
        return tempDroppingPointName;
    }

    public void setTempDroppingPointName(String tempDroppingPointName) {
        this.tempDroppingPointName = tempDroppingPointName;
    }

    public String getBoardingPointName() {
        return boardingPointName;
    }

    public void setBoardingPointName(String boardingPointName) {
        this.boardingPointName = boardingPointName;
    }

    public String getBoardingPointStateCode() {
        return boardingPointStateCode;
    }

    public void setBoardingPointStateCode(String boardingPointStateCode) {
        this.boardingPointStateCode = boardingPointStateCode;
    }

    public String getTempBoardingPointName() {
        return tempBoardingPointName;
    }

    public void setTempBoardingPointName(String tempBoardingPointName) {
        this.tempBoardingPointName = tempBoardingPointName;
    }

    public String getDroppingPointPlaceId() {
        return droppingPointPlaceId;
    }

    public void setDroppingPointPlaceId(String droppingPointPlaceId) {
        this.droppingPointPlaceId = droppingPointPlaceId;
    }

    public String getBoardingPointPlaceId() {
        return boardingPointPlaceId;
    }

    public void setBoardingPointPlaceId(String boardingPointPlaceId) {
        this.boardingPointPlaceId = boardingPointPlaceId;
    }

    public String getSourcePlaceId() {
        return sourcePlaceId;
    }

    public void setSourcePlaceId(String sourcePlaceId) {
        this.sourcePlaceId = sourcePlaceId;
    }

    public String getDestinationPlaceId() {
        return destinationPlaceId;
    }

 public String getSourceStateCode() {
        return sourceStateCode;
    }
    public String getDestinationStateCode() {
        return destinationStateCode;
    }
    public void setDestinationPlaceId(String destinationPlaceId) {
        this.destinationPlaceId = destinationPlaceId;
    }
    public void setSourceStateCode(String sourceStateCode) {
        this.sourceStateCode = sourceStateCode;
    }
    public void setDestinationStateCode(String destinationStateCode) {
        this.destinationStateCode = destinationStateCode;
    }

    /**
     * true marks a source taken from a place search; the flag is independent of sourcePlaceId and
     * is not cleared when that id changes.
     */
    public boolean isSourceFromPlacesApi() {
        return isSourceFromPlacesApi;
    }

    public void setSourceFromPlacesApi(boolean sourceFromPlacesApi) {
        isSourceFromPlacesApi = sourceFromPlacesApi;
    }

    public boolean isDestinationFromPlacesApi() {
        return isDestinationFromPlacesApi;
    }

    public void setDestinationFromPlacesApi(boolean destinationFromPlacesApi) {
        isDestinationFromPlacesApi = destinationFromPlacesApi;
    }

    public double getDroppingLatitude() {
        return droppingLatitude;
    }

    public void setDroppingLatitude(double droppingLatitude) {
        this.droppingLatitude = droppingLatitude;
    }

    public double getDroppingLongitude() {
        return droppingLongitude;
    }

    public void setDroppingLongitude(double droppingLongitude) {
        this.droppingLongitude = droppingLongitude;
    }


    public double getBoardingLatitude() {
        return boardingLatitude;
    }

    public void setBoardingLatitude(double boardingLatitude) {
        this.boardingLatitude = boardingLatitude;
    }

    public double getBoardingLongitude() {
        return boardingLongitude;
    }

    public void setBoardingLongitude(double boardingLongitude) {
        this.boardingLongitude = boardingLongitude;
    }

    public double getWayPointLatitude() {
        return wayPointLatitude;
    }

    public void setWayPointLatitude(double wayPointLatitude) {
        this.wayPointLatitude = wayPointLatitude;
    }

    public double getWayPointLongitude() {
        return wayPointLongitude;
    }

    public void setWayPointLongitude(double wayPointLongitude) {
        this.wayPointLongitude = wayPointLongitude;
    }




    /**
     * The route model is shared by reference; it must also be Serializable for the bundle to
     * serialize while it is set.
     */
    public void setRouteDetailsModel(ABHireBusRouteDetailsModel routeDetailsModel) {
        this.routeDetailsModel = routeDetailsModel;
    }

    public ABHireBusRouteDetailsModel getRouteDetailsModel() {
        return routeDetailsModel;
    }



}// end of class
