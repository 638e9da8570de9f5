/*
 * Carries the fields sent when a user logs in or signs up: mobile number, password, email, login
 * type, social profile details, device and push tokens, referral code, analytics user id and
 * control group. The four constructors fill different subsets, and setters fill the rest; every
 * field left unset stays null. Only some fields have getters, so the rest are write-only through
 * this class.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class LoginRequest implements Serializable {

	private String mobile;
    /**
     * LoginPassword and EmailID begin with capitals, and Java serialization records field names,
     * so renaming either changes the serialized form.
     */
    private String LoginPassword;
    private String referralCode;
    /**
     * Transient, like version, so Java serialization skips it and a deserialized copy has it null.
     */
    transient private String imei;
    private String EmailID;
    private String loginType;
    private String profileID;
    private String profileEmail;
    private String profileFirstName;
    private String profileLastName;
    private String profileDOB;
    private String profilGender;
    private transient String version;
    private String parseDeviceToken;
    private String idToken;
    private String pushToken;

	private String deviceToken;

	/**
	 * The field it returns is declared below the accessors; Java allows this, so the order has no
	 * effect.
	 */
	public String getCleverTapUserId() {
		return cleverTapUserId;
	}

	public void setCleverTapUserId(String cleverTapUserId) {
		this.cleverTapUserId = cleverTapUserId;
	}

	private String cleverTapUserId;

	public String getControlGroup() {
		return controlGroup;
	}

	public void setControlGroup(String controlGroup) {
		this.controlGroup = controlGroup;
	}

	private String controlGroup;
    private String prd;


	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}


    public void setEmailID(String emailId) {
		EmailID = emailId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLoginPassword(String loginPassword) {
		LoginPassword = loginPassword;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPrd(String prd) {
		this.prd = prd;
	}

	public void setProfilGender(String profilGender) {
		this.profilGender = profilGender;
	}

	public void setProfileDOB(String profileDOB) {
		this.profileDOB = profileDOB;
	}

	public void setProfileEmail(String profileEmail) {
		this.profileEmail = profileEmail;
	}

	public void setProfileFirstName(String profileFirstName) {
		this.profileFirstName = profileFirstName;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public void setProfileLastName(String profileLastName) {
		this.profileLastName = profileLastName;
	}

	public void setVersion(String version) {
		this.version = version;
	}


	/**
	 * Sets only mobile; every other field stays null.
	 */
	public LoginRequest(String mobile) {
        this.mobile = mobile;
    }

	/**
	 * Sets mobile and referralCode only.
	 */
	public LoginRequest(String mobile, String referralCode) {
		this.mobile = mobile;
		this.referralCode = referralCode;
	}

	public LoginRequest() {
	}



	/**
	 * Takes fourteen arguments that are all Strings, so the compiler can't catch a swap; emailId
	 * is second, imei tenth, version twelfth, and mobile, referralCode, idToken, pushToken,
	 * cleverTapUserId and controlGroup stay null.
	 */
	public LoginRequest(String loginPassword, String emailId, String loginType, String profileID, String profileEmail, String profileFirstName, String profileLastName, String profileDOB, String profilGender, String imei, String parseDeviceToken, String version, String prd, String deviceToken) {
        LoginPassword = loginPassword;
        EmailID = emailId;
        this.loginType = loginType;
        this.profileID = profileID;
        this.profileEmail = profileEmail;
        this.profileFirstName = profileFirstName;
        this.profileLastName = profileLastName;
        this.profileDOB = profileDOB;
        this.profilGender = profilGender;
        this.imei = imei;
        this.parseDeviceToken = parseDeviceToken;
        this.version = version;
        this.prd = prd;
        this.deviceToken = deviceToken;
    }

	public String getMobile() {
		return mobile;
	}

	public String getReferralCode() {
		return referralCode;
	}

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}


	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}
}
