/*
 * Holds one billing address as seven strings that Gson reads from or writes to keys of the same
 * names. The empty constructor serves Gson and filling the address step by step through setters.
 * The seven-argument constructor builds a whole address at once. Because it is Serializable with
 * only String fields, it can travel in an Intent extra as it is. Nothing here checks or trims a
 * field, so an empty or null gstin, postal code or state code is kept exactly as given.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * GST billing address chosen for a booking; sent with the payment request and passed
 * between the passenger and billing-address screens as a Serializable.
 */
public class UserBillingAddressDetails implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("postalAddress")
    @Expose
    private String postalAddress;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("stateCode")
    @Expose
    private String stateCode;
    @SerializedName("gstin")
    @Expose
    private String gstin;

    public UserBillingAddressDetails() {
    }

    /**
     * Arguments are taken in the order name, postalAddress, postalCode, city, state, stateCode,
     * gstin. Since all are Strings, swapping two of them, such as state and stateCode, still
     * compiles but stores the values in the wrong fields.
     */
    public UserBillingAddressDetails(String name, String postalAddress, String postalCode, String city,
                                     String state, String stateCode, String gstin) {
        this.name = name;
        this.postalAddress = postalAddress;
        this.postalCode = postalCode;
        this.city = city;
        this.state = state;
        this.stateCode = stateCode;
        this.gstin = gstin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }
}
