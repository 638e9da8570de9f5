/*
 * Carries one image record decoded from JSON by Gson. Each field is bound to its payload key
 * through @SerializedName and flagged by @Expose for Gson setups that include only exposed fields.
 * Every value, identifiers and creation time included, stays a raw string, and getters and setters
 * pass it through with no parsing or checks.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABHireBusImages {
    @SerializedName("bus_image")
    @Expose
    private String busImage;

    /**
     * The key is all lowercase while the field is camel case; Gson matches on the annotation text,
     * so only that text has to follow the payload.
     */
    @SerializedName("createdby")
    @Expose
    private String createdBy;

    @SerializedName("created_on")
    @Expose
    private String createdOn;

    @SerializedName("hire_id")
    @Expose
    private String  hireId;

    @SerializedName("image_id")
    @Expose
    private String imageId;

    @SerializedName("status")
    @Expose
    private String status;


    public String getBusImage() {
        return busImage;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getHireId() {
        return hireId;
    }

    public String getImageId() {
        return imageId;
    }

    public String getStatus() {
        return status;
    }

    public void setBusImage(String busImage) {
        this.busImage = busImage;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setHireId(String hireId) {
        this.hireId = hireId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
