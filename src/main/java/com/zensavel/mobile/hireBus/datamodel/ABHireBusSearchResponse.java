/*
 * Holds a bus-hire search result mapped from JSON by Gson: a status and message, the list of
 * available hires, the bus type filter options, the route details, sort options and a count and
 * message for other options. The mapped fields carry @SerializedName keys, while maxDate and
 * statusCode have no annotations and are filled by the caller through their setters.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.hotels.datamodel.HotelSortList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABHireBusSearchResponse implements Serializable {
    @SerializedName("more_avail_option_count")
    @Expose
    private String moreAvailOptionCount;
    @SerializedName("other_avail_option_msg")
    @Expose
    private String otherAvailOptionMsg;
    @SerializedName("bus_type_list")
    @Expose
    private ArrayList<ABHireBusFilterTypeModel> busTypeList;
    @SerializedName("route_details")
    @Expose
    private ABHireBusRouteDetailsModel routeDetails;
    /**
     * This list reuses HotelSortList from the hotels package, so its JSON shape follows that
     * class.
     */
    @SerializedName("s_list")
    @Expose
    private java.util.ArrayList<HotelSortList> sList;
    /**
     * Stays null when "bus_hire_list" is missing from the response, so callers must check for null
     * before they iterate over it.
     */
    @SerializedName("bus_hire_list")
    @Expose
    private List<ABBusHireList> busHireList = null;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private String status;

    private String maxDate;

    private String statusCode;

    public ABHireBusSearchResponse() {
    }

    /**
     * Sets only status, message and the hire list, and leaves every other field null.
     */
    public ABHireBusSearchResponse(String status, String message, List<ABBusHireList> busHireList) {
        this.status = status;
        this.message = message;
        this.busHireList = busHireList;
    }

    public List<ABBusHireList> getBusHireList() { return busHireList; }

    public ArrayList<ABHireBusFilterTypeModel> getBusTypeList() { return busTypeList; }

    public String getMaxDate() { return maxDate; }

    public String getMessage() { return message; }

    public String getMoreAvailOptionCount() { return moreAvailOptionCount; }

    public String getOtherAvailOptionMsg() { return otherAvailOptionMsg; }

    public ABHireBusRouteDetailsModel getRouteDetails() { return routeDetails; }

    public String getStatus() { return status; }

    public String getStatusCode() { return statusCode; }

    /**
     * The accessor names getsList and setsList follow the field name sList.
     */
    public ArrayList<HotelSortList> getsList() { return sList; }

    public void setBusHireList(List<ABBusHireList> busHireList) { this.busHireList = busHireList; }

    public void setBusTypeList(ArrayList<ABHireBusFilterTypeModel> busTypeList) { this.busTypeList = busTypeList; }

    public void setMaxDate(String maxDate) { this.maxDate = maxDate; }

    public void setMessage(String message) { this.message = message; }

    public void setMoreAvailOptionCount(String moreAvailOptionCount) { this.moreAvailOptionCount = moreAvailOptionCount; }

    public void setOtherAvailOptionMsg(String otherAvailOptionMsg) { this.otherAvailOptionMsg = otherAvailOptionMsg; }

    public void setRouteDetails(ABHireBusRouteDetailsModel routeDetails) { this.routeDetails = routeDetails; }

    public void setStatus(String status) { this.status = status; }

    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }

    public void setsList(ArrayList<HotelSortList> sList) { this.sList = sList; }
}
