/*
 * Gson-mapped amenity with name, id, image and priority, plus a local selection flag. Identity is
 * defined by amid alone through equals and hashCode. Lists and sets therefore treat two amenities
 * with the same amid as one, even when their names or selection state differ.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABHireBusAmenities implements Serializable {


//####variable members
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("amid")
    private Integer amid;
    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("amenity_priority")
    private Integer amenityPriority;

    private boolean isAmenitiesSelected;



// GETTER AND SETTER

    public ABHireBusAmenities(String name, Integer amid, String image, Integer amenityPriority) {
        this.name = name;
        this.amid = amid;
        this.image = image;
        this.amenityPriority = amenityPriority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAmid() {
        return amid;
    }

    public void setAmid(Integer amid) {
        this.amid = amid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getAmenityPriority() {
        return amenityPriority;
    }

    public void setAmenityPriority(Integer amenityPriority) {
        this.amenityPriority = amenityPriority;
    }

    public ABHireBusAmenities() {
    }

    public boolean isAmenitiesSelected() {
        return isAmenitiesSelected;
    }

    public void setAmenitiesSelected(boolean amenitiesSelected) {
        isAmenitiesSelected = amenitiesSelected;
    }

    /**
     * This throws NullPointerException when amid is null. Putting such an object in a HashSet or
     * HashMap fails.
     */
    @Override
    public int hashCode() {
        return this.amid.hashCode();
    }

    /**
     * Example: amenities with amid 5 named "Wi-Fi" and "WiFi" are equal, so a set keeps only one.
     * A null amid on this side throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ABHireBusAmenities) {
            ABHireBusAmenities other = (ABHireBusAmenities) obj;
            return this.amid.equals(other.amid);
        }
        return false;
    }
}
