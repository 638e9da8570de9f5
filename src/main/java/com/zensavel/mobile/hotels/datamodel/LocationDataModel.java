/*
 * Serializable value object that pairs a hotel's latitude, longitude and distance with its id,
 * name and amount, read and written through plain accessors.
 */
package com.zensavel.mobile.hotels.datamodel;

import java.io.Serializable;

public class LocationDataModel  implements Serializable{
    /**
     * Primitive doubles default to 0.0, so an unset coordinate reads as 0.0 and cannot be told
     * apart from a real zero value.
     */
    private
    double latitude, longitude,distance;
    /**
     * The amount is kept as text, unlike the numeric location fields, and is returned as stored.
     */
    private String hotelId,hotelName, amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
