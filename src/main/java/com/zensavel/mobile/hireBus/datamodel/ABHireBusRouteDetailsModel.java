/*
 * Holds route figures for a bus hire as decoded by Gson: source and destination names and ids, a
 * bounding box of four Double corner values for each end, leg and total distances and durations
 * with and without the garage legs, and the start and end schedule. Each field maps to its payload
 * key through @SerializedName, and every getter and setter only reads or writes one field.
 * Distances, durations and dates stay strings, and nothing here adds legs into totals or checks
 * that they agree. All fields are String or Double, both Serializable, so Java serialization needs
 * nothing further from this class.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABHireBusRouteDetailsModel implements Serializable{

    /**
     * Corner values are boxed Double, so a key absent from the payload leaves null, and unboxing
     * such a value into a double throws NullPointerException.
     */
    @SerializedName("dest_neLat")
    @Expose
    private Double destNELat;

    @SerializedName("dest_neLng")
    @Expose
    private Double destNELng;


    /**
     * This south-west pair and the north-east pair above make up the destination box; nothing
     * checks that the south-west latitude is below the north-east one.
     */
    @SerializedName("dest_swLat")
    @Expose
    private Double destSWLat;
    @SerializedName("dest_swLng")
    @Expose
    private Double destSWLng;
    @SerializedName("destination")
    @Expose
    private String destination;
    /**
     * Ids are strings and are kept as sent; no numeric form is assumed.
     */
    @SerializedName("destination_id")
    @Expose
    private String destinationId;
    /**
     * Keys mix camel case and snake case, as in destinationTogarage_distance; Gson matches the
     * annotation text exactly, so it must stay as written even where the field name differs.
     */
    @SerializedName("destinationTogarage_distance")
    @Expose
    private String destinationTogarageDistance;
    @SerializedName("destinationTogarage_duration")
    @Expose
    private String destinationTogarageDuration;

    @SerializedName("destinationTosource_distance")
    @Expose
    private String destinationTosourceDistance;

    @SerializedName("destinationTosource_duration")
    @Expose
    private String destinationTosourceDuration;

    /**
     * Schedule keys here are camel case, unlike the snake case keys of most other fields.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("endTime")
    @Expose
    private String endTime;


    /**
     * Origin bounds follow the same north-east and south-west layout as the destination bounds.
     */
    @SerializedName("org_neLat")
    @Expose
    private Double orgNELat;

    @SerializedName("org_neLng")
    @Expose
    private Double orgNELng;

    @SerializedName("org_swLat")
    @Expose
    private Double orgSWLat;

    @SerializedName("org_swLng")
    @Expose
    private Double orgSWLng;

    /**
     * Gson looks up the key exactly as spelled in the annotation, with a single l in overal, and
     * the field name follows that spelling.
     */
    @SerializedName("overal_distance")
    @Expose
    private String overalDistance;

    /**
     * Here the field name is spelled overall while the key keeps overal; only the annotation
     * decides which JSON key is read.
     */
    @SerializedName("overal_distance_without_garage")
    @Expose
    private String overallDistanceWithoutGarage;


    @SerializedName("overall_duration")
    @Expose
    private String overallDuration;


    @SerializedName("overall_duration_without_garage")
    @Expose
    private String overallDurationWithoutGarage;

    /**
     * Onward and return figures are kept apart from the overall ones, and this class does not
     * check that they sum to the overall value.
     */
    @SerializedName("overall_onword_distance")
    @Expose
    private String overallOnwordDistance;


    @SerializedName("overall_onword_duration")
    @Expose
    private String overallOnwordDuration;


    @SerializedName("overall_return_distance")
    @Expose
    private String overallReturnDistance;


    @SerializedName("overall_return_duration")
    @Expose
    private String overallReturnDuration;


    /**
     * Source and destination names sit beside their ids, and nothing keeps a name and its id in
     * step when one is changed through a setter.
     */
    @SerializedName("source")
    @Expose
    private String source;


    @SerializedName("source_id")
    @Expose
    private String sourceId;


    @SerializedName("sourceTodestination_distance")
    @Expose
    private String sourceTodestinationDistance;


    @SerializedName("sourceTodestination_duration")
    @Expose
    private String sourceTodestinationDuration;


    @SerializedName("sourceTogarage_distance")
    @Expose
    private String sourceTogarageDistance;


    @SerializedName("sourceTogarage_duration")
    @Expose
    private String sourceTogarageDuration;


    @SerializedName("startDate")
    @Expose
    private String startDate;


    @SerializedName("startTime")
    @Expose
    private String startTime;


    /**
     * Garage totals are also independent strings; setting a leg value does not update them.
     */
    @SerializedName("total_garage_distance")
    @Expose
    private String totalGarageDistance;


    @SerializedName("total_garage_duration")
    @Expose
    private String totalGarageDuration;





    public Double getDestNELat() {
        return destNELat;
    }

    public Double getDestNELng() {
        return destNELng;
    }

    public Double getDestSWLat() {
        return destSWLat;
    }

    public Double getDestSWLng() {
        return destSWLng;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationId() {
        return destinationId;
    }

    /**
     * Getter names capitalize To and Garage while the field keeps destinationTogarageDistance;
     * Gson reads fields, not getters, so the differing names do not affect JSON mapping.
     */
    public String getDestinationToGarageDistance() {
        return destinationTogarageDistance;
    }

    public String getDestinationToGarageDuration() {
        return destinationTogarageDuration;
    }

    public String getDestinationToSourceDistance() {
        return destinationTosourceDistance;
    }

    public String getDestinationToSourceDuration() {
        return destinationTosourceDuration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the boxed value, which may be null when the payload lacked org_neLat.
     */
    public Double getOrgNELat() {
        return orgNELat;
    }

    public Double getOrgNELng() {
        return orgNELng;
    }

    public Double getOrgSWLat() {
        return orgSWLat;
    }

    public Double getOrgSWLng() {
        return orgSWLng;
    }

    public String getOveralDistance() {
        return overalDistance;
    }

    public String getOverallDistanceWithoutGarage() {
        return overallDistanceWithoutGarage;
    }

    public String getOverallDuration() {
        return overallDuration;
    }

    public String getOverallDurationWithoutGarage() {
        return overallDurationWithoutGarage;
    }

    public String getOverallOnwordDistance() {
        return overallOnwordDistance;
    }

    public String getOverallOnwordDuration() {
        return overallOnwordDuration;
    }

    public String getOverallReturnDistance() {
        return overallReturnDistance;
    }

    public String getOverallReturnDuration() {
        return overallReturnDuration;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * The getter again capitalizes what the field spells in lower case, so code that looks up
     * properties by bean name sees sourceToDestinationDistance, not the field name.
     */
    public String getSourceToDestinationDistance() {
        return sourceTodestinationDistance;
    }

    public String getSourceToDestinationDuration() {
        return sourceTodestinationDuration;
    }

    public String getSourceToGarageDistance() {
        return sourceTogarageDistance;
    }

    public String getSourceToGarageDuration() {
        return sourceTogarageDuration;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalGarageDistance() {
        return totalGarageDistance;
    }

    public String getTotalGarageDuration() {
        return totalGarageDuration;
    }

    /**
     * Accepts null, which the getter then returns as is.
     */
    public void setDestNELat(Double destNELat) {
        this.destNELat = destNELat;
    }

    public void setDestNELng(Double destNELng) {
        this.destNELng = destNELng;
    }

    public void setDestSWLat(Double destSWLat) {
        this.destSWLat = destSWLat;
    }

    public void setDestSWLng(Double destSWLng) {
        this.destSWLng = destSWLng;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationToGarageDistance(String destinationTogarageDistance) {
        this.destinationTogarageDistance = destinationTogarageDistance;
    }

    public void setDestinationToGarageDuration(String destinationTogarageDuration) {
        this.destinationTogarageDuration = destinationTogarageDuration;
    }

    public void setDestinationToSourceDistance(String destinationTosourceDistance) {
        this.destinationTosourceDistance = destinationTosourceDistance;
    }

    public void setDestinationToSourceDuration(String destinationTosourceDuration) {
        this.destinationTosourceDuration = destinationTosourceDuration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrgNELat(Double orgNELat) {
        this.orgNELat = orgNELat;
    }

    public void setOrgNELng(Double orgNELng) {
        this.orgNELng = orgNELng;
    }

    public void setOrgSWLat(Double orgSWLat) {
        this.orgSWLat = orgSWLat;
    }

    public void setOrgSWLng(Double orgSWLng) {
        this.orgSWLng = orgSWLng;
    }

    /**
     * Takes any text; for example "12.5 km" and "12.5" are both stored unchanged, since no unit or
     * format is imposed.
     */
    public void setOveralDistance(String overalDistance) {
        this.overalDistance = overalDistance;
    }

    public void setOverallDistanceWithoutGarage(String overallDistanceWithoutGarage) {
        this.overallDistanceWithoutGarage = overallDistanceWithoutGarage;
    }

    public void setOverallDuration(String overallDuration) {
        this.overallDuration = overallDuration;
    }

    public void setOverallDurationWithoutGarage(String overallDurationWithoutGarage) {
        this.overallDurationWithoutGarage = overallDurationWithoutGarage;
    }

    public void setOverallOnwordDistance(String overallOnwordDistance) {
        this.overallOnwordDistance = overallOnwordDistance;
    }

    public void setOverallOnwordDuration(String overallOnwordDuration) {
        this.overallOnwordDuration = overallOnwordDuration;
    }

    public void setOverallReturnDistance(String overallReturnDistance) {
        this.overallReturnDistance = overallReturnDistance;
    }

    public void setOverallReturnDuration(String overallReturnDuration) {
        this.overallReturnDuration = overallReturnDuration;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceToDestinationDistance(String sourceTodestinationDistance) {
        this.sourceTodestinationDistance = sourceTodestinationDistance;
    }

    public void setSourceToDestinationDuration(String sourceTodestinationDuration) {
        this.sourceTodestinationDuration = sourceTodestinationDuration;
    }

    public void setSourceToGarageDistance(String sourceTogarageDistance) {
        this.sourceTogarageDistance = sourceTogarageDistance;
    }

    public void setSourceToGarageDuration(String sourceTogarageDuration) {
        this.sourceTogarageDuration = sourceTogarageDuration;
    }

    /**
     * Dates are stored as text, so any format the caller passes is kept.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalGarageDistance(String totalGarageDistance) {
        this.totalGarageDistance = totalGarageDistance;
    }

    /**
     * Like the others, this setter only replaces the stored string and touches no related total.
     */
    public void setTotalGarageDuration(String totalGarageDuration) {
        this.totalGarageDuration = totalGarageDuration;
    }
}
