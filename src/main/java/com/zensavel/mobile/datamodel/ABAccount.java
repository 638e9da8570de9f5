/*
 * User profile record persisted through Sugar ORM and marked Serializable so the whole object can
 * be passed between components. Six personal fields (email, first and last name, phone, UPI name
 * and UPI id) pass through the AppPreferences singleton. Each of their setters stores what
 * decryptString returns for the incoming value, and each getter returns decrypt applied to the
 * stored value; both calls are keyed by getAppSignatureHash. The remaining fields are stored and
 * returned unchanged. The six-argument constructor assigns its values directly, without that
 * transformation.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.utils.AppPreferences;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ABAccount extends SugarRecord implements Serializable {

	private String emailId;
	private String firstName;
	private String lastName;
	/**
	 * Like the other untransformed fields, DOB is kept as a raw string with no format check.
	 */
	private String DOB;
	private String gender;
	private String phone;
	private String zip;
	private String state;
	private String city;
	private String address;
	private String gstNo;
	private String isPrimeMember;
	private String primeExpiryDate;
	private String primeExpiryMessage;
	private String referralCode;

	private String upiName;
	private String upiId;

	private String stateCode;

	/**
	 * Sugar ORM uses this constructor to build instances when reading rows.
	 */
	public ABAccount(){
		super();
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getDOB() {
		return DOB;
	}

	/**
	 * Relies on AppPreferences.getInstance() being ready and on the stored value being in the form
	 * decrypt expects. What a null field yields depends on decrypt.
	 */
	public String getEmailId() {
		return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), emailId);
	}

	public String getFirstName() {
		return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), firstName);
	}

	public String getGender() {
		return gender;
	}

	public String getGstNo() {
		return gstNo;
	}

	public String getIsPrimeMember() {
		return isPrimeMember;
	}

	public String getLastName() {
		return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), lastName);
	}

	public String getPhone() {
		return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), phone);
	}

	public String getPrimeExpiryDate() {
		return primeExpiryDate;
	}

	public String getPrimeExpiryMessage() {
		return primeExpiryMessage;
	}

	public String getReferralCode() {
		return referralCode;
	}

	public String getState() {
		return state;
	}

	public String getStateCode() {
		return stateCode;
	}

	public String getUpiId() {
		return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), upiId);
	}

	public String getUpiName() {
		return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), upiName);
	}

	public String getZip() {
		return zip;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	/**
	 * The field receives decryptString's result for the given input, and getEmailId later runs
	 * decrypt over that stored value. First name, last name, phone and both UPI fields follow the
	 * same pairing.
	 */
	public void setEmailId(String emailId) {
		this.emailId = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(),emailId);
	}

	public void setFirstName(String firstName) {
		this.firstName = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(),firstName);
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGstNo(String gstNo) {
		this.gstNo = gstNo;
	}

	public void setIsPrimeMember(String isPrimeMember) {
		this.isPrimeMember = isPrimeMember;
	}

	public void setLastName(String lastName) {
		this.lastName = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(),lastName);
	}

	public void setPhone(String phone) {
		this.phone = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(),phone);
	}

	public void setPrimeExpiryDate(String primeExpiryDate) {
		this.primeExpiryDate = primeExpiryDate;
	}

	public void setPrimeExpiryMessage(String primeExpiryMessage) {
		this.primeExpiryMessage = primeExpiryMessage;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public void setUpiId(String upiId) {
		this.upiId = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(),upiId);
	}

	public void setUpiName(String upiName) {
		this.upiName = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(),upiName);
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * Assigns raw values directly instead of calling the setters. emailId, firstName, lastName and
	 * phone therefore skip decryptString here, while their getters still pass them through
	 * decrypt.
	 */
	public ABAccount(String emailId, String firstName, String lastName, String DOB, String gender, String phone) {
		this.emailId = emailId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.DOB = DOB;
		this.gender = gender;
		this.phone = phone;
	}

}
