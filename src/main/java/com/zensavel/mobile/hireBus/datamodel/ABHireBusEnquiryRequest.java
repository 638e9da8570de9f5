/*
 * Carries a hire enquiry: the passenger count, contact name, email and mobile number, start and
 * end dates and times, and the trip ends given twice, as srcStName and destStName and as source
 * and destination. Every value is a string that a setter stores and a getter returns unchanged;
 * the class adds no checks or defaults.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.datamodel.ABBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hire enquiry request; each field maps to a snake_case key through SerializedName.
 */
public class ABHireBusEnquiryRequest extends ABBaseModel {



    /**
     * The passenger count is a string, so a count such as 12 is sent as the text "12"; nothing
     * here checks that it is numeric or positive.
     */
    @Expose
    @SerializedName("no_passengers")
    private String noPassengers;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * The Java name mobileNo differs from the key mobile_no, so search for the key when tracing
     * this value to the server.
     */
    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * Start and end are each split into a date string and a time string, four fields in all, with
     * no ordering check between start and end.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("start_time")
    private String startTime;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    @Expose
    @SerializedName("end_time")
    private String endTime;

    /**
     * srcStName and destStName sit beside source and destination as separate keys. Setting one
     * pair leaves the other null, so fill both pairs if the server reads both.
     */
    @Expose
    @SerializedName("src_st_name")
    private String srcStName;

    @Expose
    @SerializedName("dest_st_name")
    private String destStName;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("destination")
    private String destination;

    public String getDestStName() {
        return destStName;
    }

    public String getDestination() {
        return destination;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public String getNoPassengers() {
        return noPassengers;
    }

    public String getSource() {
        return source;
    }

    public String getSrcStName() {
        return srcStName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDestStName(String destStName) {
        this.destStName = destStName;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoPassengers(String noPassengers) {
        this.noPassengers = noPassengers;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcStName(String srcStName) {
        this.srcStName = srcStName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
