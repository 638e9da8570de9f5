/*
 * Gson-mapped bag of identifiers and journey figures attached to a hire-bus option. It holds ids,
 * distances, durations and start and end times as Strings, plus an Integer apiId. A second group
 * of fields carries onward and return totals and tax, slab and override identifiers. It does no
 * computation. Values are stored and returned as received, and absent keys leave fields null.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets it ride inside a Serializable ABBusHireList.
 */
public class ABHireBusAdditionalInfo implements Serializable {

// ###variable list
@Expose
@SerializedName("slab_id")
private String slabId;
@Expose
@SerializedName("hire_id")
private String hireId;
@Expose
@SerializedName("garage_id")
private String garageId;
/**
 * The JSON key is spelled "overal_distance" with one l, unlike "overall_duration". The key must
 * match the server exactly or the field stays null.
 */
@Expose
@SerializedName("overal_distance")
private String overalDistance;

@Expose
@SerializedName("overall_duration")
private String overallDuration;

/**
 * Times are kept as raw strings, and no format is enforced here.
 */
@Expose
@SerializedName("journey_start_time")
private String journeyStartTime;

@Expose
@SerializedName("journey_end_time")
private String journeyEndTime;

@Expose
@SerializedName("operator_id")
private String operatorId;

@Expose
@SerializedName("bustype_key")
private String bustypeKey;

/**
 * apiId is boxed, so it is null when absent. Unboxing it to int would throw.
 */
@Expose
@SerializedName("api_id")
private Integer apiId;

@Expose
@SerializedName("service_type_id")
private String serviceTypeId;

// $$$$$$$$$ rtn api $$$$$$$$$$

@Expose
@SerializedName("overall_onword_distance")
private String overallOnwordDistance;

/**
 * The "onword" spelling is part of the JSON key and must be kept as is.
 */
@Expose
@SerializedName("overall_onword_duration")
private String overallOnwordDuration;

@Expose
@SerializedName("overall_return_distance")
private String overallReturnDistance;

@Expose
@SerializedName("overall_return_duration")
private String overallReturnDuration;

/**
 * This flag is a String, not a boolean. Callers compare its text.
 */
@Expose
@SerializedName("rtn_service_tax_flag")
private String rtnServiceTaxFlag;

@Expose
@SerializedName("hire_slab_id")
private String hireSlabId;

@Expose
@SerializedName("basic_config_id")
private String basicConfigId;

@Expose
@SerializedName("slab_override_id")
private String slabOverrideId;

/**
 * The key is camelCase "basicOverride", unlike the snake_case keys around it.
 */
@Expose
@SerializedName("basicOverride")
private String basicOverride;





// #### GETTER AND SETTER

    public String getSlabId() {
        return slabId;
    }

    public void setSlabId(String slabId) {
        this.slabId = slabId;
    }

    public String getHireId() {
        return hireId;
    }

    public void setHireId(String hireId) {
        this.hireId = hireId;
    }

    public String getGarageId() {
        return garageId;
    }

    public void setGarageId(String garageId) {
        this.garageId = garageId;
    }

    public String getOveralDistance() {
        return overalDistance;
    }

    public void setOveralDistance(String overalDistance) {
        this.overalDistance = overalDistance;
    }

    public String getOverallDuration() {
        return overallDuration;
    }

    public void setOverallDuration(String overallDuration) {
        this.overallDuration = overallDuration;
    }

    public String getJourneyStartTime() {
        return journeyStartTime;
    }

    public void setJourneyStartTime(String journeyStartTime) {
        this.journeyStartTime = journeyStartTime;
    }

    public String getJourneyEndTime() {
        return journeyEndTime;
    }

    public void setJourneyEndTime(String journeyEndTime) {
        this.journeyEndTime = journeyEndTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getBustypeKey() {
        return bustypeKey;
    }

    public void setBustypeKey(String bustypeKey) {
        this.bustypeKey = bustypeKey;
    }

    public Integer getApiId() {
        return apiId;
    }

    public void setApiId(Integer apiId) {
        this.apiId = apiId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getOverallOnwordDistance() {
        return overallOnwordDistance;
    }

    public void setOverallOnwordDistance(String overallOnwordDistance) {
        this.overallOnwordDistance = overallOnwordDistance;
    }

    public String getOverallOnwordDuration() {
        return overallOnwordDuration;
    }

    public void setOverallOnwordDuration(String overallOnwordDuration) {
        this.overallOnwordDuration = overallOnwordDuration;
    }

    public String getOverallReturnDistance() {
        return overallReturnDistance;
    }

    public void setOverallReturnDistance(String overallReturnDistance) {
        this.overallReturnDistance = overallReturnDistance;
    }

    public String getOverallReturnDuration() {
        return overallReturnDuration;
    }

    public void setOverallReturnDuration(String overallReturnDuration) {
        this.overallReturnDuration = overallReturnDuration;
    }

    public String getRtnServiceTaxFlag() {
        return rtnServiceTaxFlag;
    }

    public void setRtnServiceTaxFlag(String rtnServiceTaxFlag) {
        this.rtnServiceTaxFlag = rtnServiceTaxFlag;
    }

    public String getHireSlabId() {
        return hireSlabId;
    }

    public void setHireSlabId(String hireSlabId) {
        this.hireSlabId = hireSlabId;
    }

    public String getBasicConfigId() {
        return basicConfigId;
    }

    public void setBasicConfigId(String basicConfigId) {
        this.basicConfigId = basicConfigId;
    }

    public String getSlabOverrideId() {
        return slabOverrideId;
    }

    public void setSlabOverrideId(String slabOverrideId) {
        this.slabOverrideId = slabOverrideId;
    }

    public String getBasicOverride() {
        return basicOverride;
    }

    public void setBasicOverride(String basicOverride) {
        this.basicOverride = basicOverride;
    }

    /**
     * Gson uses this constructor, so every field starts null until the JSON fills it.
     */
    public ABHireBusAdditionalInfo() {
    }

    /**
     * This leaves rtnServiceTaxFlag, hireSlabId, basicConfigId, slabOverrideId and basicOverride
     * null. They must be filled through setters.
     */
    public ABHireBusAdditionalInfo(String slabId, String hireId, String garageId, String overalDistance, String overallDuration, String journeyStartTime, String journeyEndTime, String operatorId, String bustypeKey, Integer apiId, String serviceTypeId, String overallOnwordDistance, String overallOnwordDuration, String overallReturnDistance, String overallReturnDuration) {
        this.slabId = slabId;
        this.hireId = hireId;
        this.garageId = garageId;
        this.overalDistance = overalDistance;
        this.overallDuration = overallDuration;
        this.journeyStartTime = journeyStartTime;
        this.journeyEndTime = journeyEndTime;
        this.operatorId = operatorId;
        this.bustypeKey = bustypeKey;
        this.apiId = apiId;
        this.serviceTypeId = serviceTypeId;
        this.overallOnwordDistance = overallOnwordDistance;
        this.overallOnwordDuration = overallOnwordDuration;
        this.overallReturnDistance = overallReturnDistance;
        this.overallReturnDuration = overallReturnDuration;
    }

}
