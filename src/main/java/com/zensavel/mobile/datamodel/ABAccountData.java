/*
 * Maps one account profile to and from JSON with Gson: each of the eighteen private String fields
 * names its JSON key through @SerializedName and carries @Expose, while plain getters and setters
 * read and replace the values. Gson fills the fields by reflection, so the accessors play no part
 * in parsing, and because every field is a String the object as a whole can go through Java
 * serialization.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Account part of the profile response; the same fields as the stored ABAccount.
 */
public class ABAccountData implements Serializable {

    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Key and field are both the upper-case DOB; the date arrives as raw text, with no parsing or
     * format check here.
     */
    @SerializedName("DOB")
    @Expose
    private String DOB;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("gstNo")
    @Expose
    private String gstNo;
    /**
     * Held as a String rather than a boolean, so callers compare its text and must allow for null
     * when the key is absent.
     */
    @SerializedName("isPrimeMember")
    @Expose
    private String isPrimeMember;
    /**
     * Expiry date and expiry message are two independent strings; nothing here ties them to each
     * other or to isPrimeMember.
     */
    @SerializedName("primeExpiryDate")
    @Expose
    private String primeExpiryDate;
    @SerializedName("primeExpiryMessage")
    @Expose
    private String primeExpiryMessage;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;
    @SerializedName("upiName")
    @Expose
    private String upiName;
    @SerializedName("upiId")
    @Expose
    private String upiId;
    @SerializedName("stateCode")
    @Expose
    private String stateCode;

    /**
     * A missing JSON key leaves its field null, the Java default, since this no-argument
     * constructor sets nothing and no value is trimmed or validated.
     */
    public ABAccountData() {
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGstNo() {
        return gstNo;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public String getPrimeExpiryMessage() {
        return primeExpiryMessage;
    }

    public void setPrimeExpiryMessage(String primeExpiryMessage) {
        this.primeExpiryMessage = primeExpiryMessage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getUpiName() {
        return upiName;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
