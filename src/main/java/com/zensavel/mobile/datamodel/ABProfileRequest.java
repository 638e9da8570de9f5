/*
 * Carries a profile request. It holds a method value, three password-change fields (current, new
 * and confirm), and personal details (names, date of birth, gender, phone). It also holds address
 * details (GSTIN, address, city, state, state code, pin code) and the key, imei, version, prd,
 * controlGroup and deviceToken values. Nothing here checks that the new and confirm passwords
 * match, or chooses fields by method. Callers fill whatever the chosen method needs and leave the
 * rest null. Extending SugarRecord lets Sugar ORM persist instances as rows of a local table with
 * an inherited id.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABProfileRequest extends SugarRecord {

    /**
     * The transient modifier on key, imei and version leaves them out of standard Java
     * serialization and of any serializer that skips transient fields. They still have getters and
     * setters for use in memory.
     */
    private transient String key;
    private String method;
    private String ch_currentPwd;
    private String ch_newPwd;
    private String ch_confPwd;
    private String pr_FName;
    private String pr_LName;
    private String pr_DOB;
    private String pr_Gender;
    private String pr_Phone;
    private transient String imei;
    private transient String version;
    private String prd;
    /**
     * The GSTIN field and the address fields from city to pinCode are not constructor parameters,
     * so they are filled only through setters.
     */
    private String GSTIN;
    private String city;
    private String address;
    private String state;
    private String stateCode;
    private String pinCode;
    /**
     * The controlGroup and deviceToken fields also have no constructor parameter, so they stay
     * null unless set.
     */
    private String controlGroup;
    private String deviceToken;



    /**
     * This empty constructor is also the one Sugar ORM needs when it builds objects from stored
     * rows.
     */
    public ABProfileRequest() {
    }

    public String getKey() {
        return key;
    }

    public String getMethod() {
        return method;
    }

    public String getCh_currentPwd() {
        return ch_currentPwd;
    }

    public String getCh_newPwd() {
        return ch_newPwd;
    }

    public String getCh_confPwd() {
        return ch_confPwd;
    }

    public String getPr_FName() {
        return pr_FName;
    }

    public String getPr_LName() {
        return pr_LName;
    }

    public String getPr_DOB() {
        return pr_DOB;
    }

    public String getPr_Gender() {
        return pr_Gender;
    }

    public String getPr_Phone() {
        return pr_Phone;
    }

    public String getImei() {
        return imei;
    }

    public String getVersion() {
        return version;
    }

    public String getPrd() {
        return prd;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCh_currentPwd(String ch_currentPwd) {
        this.ch_currentPwd = ch_currentPwd;
    }

    public void setCh_newPwd(String ch_newPwd) {
        this.ch_newPwd = ch_newPwd;
    }

    public void setCh_confPwd(String ch_confPwd) {
        this.ch_confPwd = ch_confPwd;
    }

    public void setPr_FName(String pr_FName) {
        this.pr_FName = pr_FName;
    }

    public void setPr_LName(String pr_LName) {
        this.pr_LName = pr_LName;
    }

    public void setPr_DOB(String pr_DOB) {
        this.pr_DOB = pr_DOB;
    }

    public void setPr_Gender(String pr_Gender) {
        this.pr_Gender = pr_Gender;
    }

    public void setPr_Phone(String pr_Phone) {
        this.pr_Phone = pr_Phone;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setGSTIN(String GSTIN) {
        this.GSTIN = GSTIN;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


    /**
     * Fills the thirteen core fields in parameter order, without checks. Every parameter is a
     * String, so swapping two arguments, such as the three password values, compiles and goes
     * unnoticed.
     */
    public ABProfileRequest(String key, String method, String ch_currentPwd, String ch_newPwd, String ch_confPwd, String pr_FName, String pr_LName, String pr_DOB, String pr_Gender, String pr_Phone, String imei, String version, String prd) {
        this.key = key;
        this.method = method;
        this.ch_currentPwd = ch_currentPwd;
        this.ch_newPwd = ch_newPwd;
        this.ch_confPwd = ch_confPwd;
        this.pr_FName = pr_FName;
        this.pr_LName = pr_LName;
        this.pr_DOB = pr_DOB;
        this.pr_Gender = pr_Gender;
        this.pr_Phone = pr_Phone;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
    }
}
