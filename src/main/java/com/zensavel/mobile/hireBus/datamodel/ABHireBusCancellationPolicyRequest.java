/*
 * Carries the fare, api id, hire id and start date and time that are sent to ask for a hire's
 * cancellation policy; every field is a string with a plain getter and setter.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.datamodel.ABBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cancellation policy request; the SerializedName names give the wire keys, which differ from the Java field
 * names.
 */
public class ABHireBusCancellationPolicyRequest extends ABBaseModel implements Serializable
{



    /**
     * Each field carries Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation still writes it.
     */
    @Expose
    @SerializedName("fare")
    private String fare;

    @Expose
    @SerializedName("api_id")
    private String apiId;

    @Expose
    @SerializedName("hire_id")
    private String hireId;

    /**
     * Date and time are two separate strings with no format checked in this class, so callers must
     * produce the format the server expects.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("start_time")
    private String startTime;


    public String getApiId() {
        return apiId;
    }

    public String getFare() {
        return fare;
    }

    public String getHireId() {
        return hireId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }


    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public void setHireId(String hireId) {
        this.hireId = hireId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
