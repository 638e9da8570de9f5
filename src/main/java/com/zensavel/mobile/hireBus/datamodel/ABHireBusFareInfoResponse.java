/*
 * Holds one fare line (type, title and value) read from JSON, plus a trip type, a ticket number
 * and a login flag. It extends SugarRecord, so instances can be saved as rows in the local
 * database.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ABHireBusFareInfoResponse extends SugarRecord implements Serializable
{

    private String tripType ;
    private String ticketNumber ;

    /**
     * Only fareType, fareValue and title carry Expose and SerializedName, mapped to the keys type,
     * value and title. tripType, ticketNumber and islogin have no key mapping and rely on their
     * field names.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("type")
    private Integer fareType;


    private String islogin ;

    @com.google.gson.annotations.Expose
    @SerializedName("value")
    private String fareValue="0" ;


    @com.google.gson.annotations.Expose
    @SerializedName("title")
    private String title ;

    public Integer getFareType() {
        return fareType;
    }

    public String getFareValue() {
        return fareValue;
    }


    /**
     * getIsLoggedIn and setIsLoggedIn read and write the islogin field, so the property name
     * differs from the field name.
     */
    public String getIsLoggedIn() {
        return islogin;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getTripType() {
        return tripType;
    }

    public void setFareType(Integer fareType) {
        this.fareType = fareType;
    }

    public void setFareValue(String fareValue) {
        this.fareValue = fareValue;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.islogin = isLoggedIn;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
}
