/*
 * Plain holder for an amenity shown in a filter list, with a selection flag. It has no Gson
 * annotations and no equals override, so two instances are equal only when they are the same
 * object.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusAmenitiesFilterModel implements Serializable {


//####variable members
    private String name;
    /**
     * Here amid is a String, while ABHireBusAmenities uses Integer. Comparing ids across the two
     * types needs a conversion.
     */
    private String amid;
    private String image;

    private Integer amenityPriority;

    private boolean isAmenitiesSelected;



// GETTER AND SETTER

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmid() {
        return amid;
    }

    public void setAmid(String amid) {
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

    public boolean isAmenitiesSelected() {
        return isAmenitiesSelected;
    }

    public void setAmenitiesSelected(boolean amenitiesSelected) {
        isAmenitiesSelected = amenitiesSelected;
    }
}
