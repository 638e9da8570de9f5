/*
 * Carries a server reply about a user as one flat, mutable, Serializable bean. Identity, wallet,
 * promotion, OTP, sign-in and referral values sit in String fields, gateway and pay-type titles in
 * two ArrayList<String> lists, and further ABLoginResponse objects in stats and referralStats.
 * Flags, balances and counts are all kept as text, so callers parse or compare them. Only
 * isLoginRequired carries Gson annotations; the others rely on their field names. Instances start
 * empty and are filled by setters or by reflection, or come from the 25-argument constructor,
 * which sets a subset; nothing validates values, and each getter returns what was last stored, or
 * null.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ABLoginResponse implements Serializable {
	private String username;
	private String key;
	/**
	 * Flag-like values such as verified and required are Strings, not booleans, so any check on
	 * them is a text comparison, and null means the reply never set them.
	 */
	private String verified;
	private String required;
	private String oldMobileNo;
	private String newMobileNo;
	private String newEmail;
	private String isOldMobileNoOTP;
	private String status;
	private String message;
	private String reference;
	private String name;
	private String mobile;
	/**
	 * The discount and the balances below are numbers held as text. No parsing happens in this
	 * class, so a missing or non-numeric value only fails where a caller converts it; for example,
	 * Double.parseDouble(null) throws NullPointerException.
	 */
	private String discount;
	/**
	 * Snake_case fields keep the spelling of their keys. When Gson fills this class with its
	 * default naming policy, a JSON key must equal the field name exactly, so renaming
	 * wallet_balance alone would leave it null after parsing.
	 */
	private String wallet_balance;
	private String eligible_balance;
	private String promo_enabled;
	private String promo_message;
	private String wallet_check;
	private String promo_title;
	private String promo_balance;
	private String nonpromo_title;
	private String nonpromo_balance;
	private String session_id;
	private String operator_discount;
	private String rtn_operator_discount;
	/**
	 * Held by reference: setGateways stores the caller's list and getGateways returns that same
	 * list, so later edits on either side show through this object.
	 */
	private ArrayList<String> gateways;
	private ArrayList<String> payTypeTitle;
	private String nonRelatedPaymentOptionMessage;
	private String promo_title_message;
	private String nonpromo_title_message;
	private String getewaySuccessMessage;

	// User Details
	private String title;
	/**
	 * The fields fullname, name, customerName and username are four separate values with no link
	 * between them, so setting one leaves the others unchanged.
	 */
	private String fullname;
	private String accountId;
	private String customerName;
	private String coupon;
	private String isloggedin;
	private String zip;
	private String email;
	private String city;
	private String state;
	private String stateCode;
	private String address;
	private String gender;
	private String business;
	private String isNewUser;
	@Expose
	@SerializedName("isLoginRequire")
	private String isLoginRequired;
	private String mobile_number;
	private String cashback;
	private String totEarnings;
	private String refCount;
	private String otp_resend_code;
	private String otp_verfication_success;
	private String otp_on_call;
	private String result;
	private String value;
	private String shortLink;
	private String refCode;
	private String sign_in_channel;
	private String sign_in_origin;
	private String sign_in_success;
	private String sign_up_channel;
	private String sign_up_origin;
	private String sign_up_success;
	private String referral_code;
	/**
	 * Kept as raw text: no date is parsed here, so its format is whatever was stored.
	 */
	private String primeExpiryDate;
	private String update;
	private String promotionalUsageMessage;
	private String emailMessage;
	private String view_password;
	private String isPrimeMember;
	private String gstNo;
	private String isHighlight;
	private String upiId;
	/**
	 * Nested replies of this same class. Serializing the parent writes each element too, and Gson,
	 * given a JSON array of objects under this key, builds one ABLoginResponse per element.
	 */
	private ArrayList<ABLoginResponse> stats;

	public String getAccountId() {
		return accountId;
	}
	public String getAddress() {
		return address;
	}
	public String getBusiness() {
		return business;
	}
	public String getCashback() {
		return cashback;
	}
	public String getCity() {
		return city;
	}
	public String getCoupon() {
		return coupon;
	}
	public String getCustomerName() {
		return customerName;
	}

	public ArrayList<String> getGateways() {
		return gateways;
	}
	public String getIsNewUser() {
		return isNewUser;
	}
	public String getIsOldMobileNoOTP() {
		return isOldMobileNoOTP;
	}


	public String getKey() {
		return key;
	}



	/**
	 * Reads mobile_number, a separate field from the mobile field behind getMobile; the two are
	 * set independently and can differ.
	 */
	public String getMobile_number() {
		return mobile_number;
	}

	public String getNewMobileNo() {
		return newMobileNo;
	}

	public String getOldMobileNo() {
		return oldMobileNo;
	}

	public String getOtp_on_call() {
		return otp_on_call;
	}
	public String getOtp_resend_code() {
		return otp_resend_code;
	}

	public String getOtp_verfication_success() {
		return otp_verfication_success;
	}
	public ArrayList<String> getPayTypeTitle() {
		return payTypeTitle;
	}
	public String getRefCode() {
		return refCode;
	}

	public String getRefCount() {
		return refCount;
	}
	public String getRequired() {
		return required;
	}
	public String getResult() {
			return result;
		}

	public String getSession_id() {
		return session_id;
	}
	public String getShortLink() {
		return shortLink;
	}
	public String getSign_in_channel() {
		return sign_in_channel;
	}
	public String getSign_in_origin() {
		return sign_in_origin;
	}
	public String getSign_in_success() {
		return sign_in_success;
	}
	public String getSign_up_channel() {
		return sign_up_channel;
	}
	public String getSign_up_origin() {
		return sign_up_origin;
	}
	public String getSign_up_success() {
		return sign_up_success;
	}

	public String getState() {
		return state;
	}
	public String getStateCode() {
		return stateCode;
	}
	public String getTotEarnings() {
		return totEarnings;
	}
	public String getUsername() {
		return username;
	}
	public String getVerified() {
		return verified;
	}
	public String getZip() {
		return zip;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public void setCashback(String cashback) {
		this.cashback = cashback;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setGateways(ArrayList<String> gateways) {
		this.gateways = gateways;
	}
	public void setIsNewUser(String isNewUser) {
		this.isNewUser = isNewUser;
	}
	public void setIsOldMobileNoOTP(String isOldMobileNoOTP) {
		this.isOldMobileNoOTP = isOldMobileNoOTP;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}

	public void setNewMobileNo(String newMobileNo) {
		this.newMobileNo = newMobileNo;
	}

	public void setOldMobileNo(String oldMobileNo) {
		this.oldMobileNo = oldMobileNo;
	}


	public void setOtp_on_call(String otp_on_call) {
		this.otp_on_call = otp_on_call;
	}


	public void setOtp_resend_code(String otp_resend_code) {
		this.otp_resend_code = otp_resend_code;
	}

	public void setOtp_verfication_success(String otp_verfication_success) {
		this.otp_verfication_success = otp_verfication_success;
	}


	public void setPayTypeTitle(ArrayList<String> payTypeTitle) {
		this.payTypeTitle = payTypeTitle;
	}


	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}


	public void setRefCount(String refCount) {
		this.refCount = refCount;
	}


	public void setRequired(String required) {
		this.required = required;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}


	public void setShortLink(String shortLink) {
		this.shortLink = shortLink;
	}

	public void setSign_in_channel(String sign_in_channel) {
		this.sign_in_channel = sign_in_channel;
	}

	public void setSign_in_origin(String sign_in_origin) {
		this.sign_in_origin = sign_in_origin;
	}
	public void setSign_in_success(String sign_in_success) {
		this.sign_in_success = sign_in_success;
	}
	public void setSign_up_channel(String sign_up_channel) {
		this.sign_up_channel = sign_up_channel;
	}


	public void setSign_up_origin(String sign_up_origin) {
		this.sign_up_origin = sign_up_origin;
	}

	public void setSign_up_success(String sign_up_success) {
		this.sign_up_success = sign_up_success;
	}

	public void setState(String state) {
		this.state = state;
	}


	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public void setTotEarnings(String totEarnings) {
		this.totEarnings = totEarnings;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * Leaves every field null. Gson uses a no-argument constructor when one exists, so this is
	 * also the starting state before parsed values are assigned.
	 */
	public ABLoginResponse() {
	}

	/**
	 * Sets 25 fields by position, all typed String, so swapped arguments compile without error.
	 * Here session_id and operator_discount come before newEmail, promo_balance, nonpromo_title
	 * and nonpromo_balance, unlike the field declarations. Fields not named here, such as
	 * rtn_operator_discount, gateways, payTypeTitle, email and the other user-detail fields, stay
	 * null.
	 */
	public ABLoginResponse(String username, String key, String verified,
			String required, String oldMobileNo, String newMobileNo,
			String isOldMobileNoOTP, String status, String message,
			String reference, String name, String mobile, String discount,
			String wallet_balance, String eligible_balance, String promo_enabled,
			String promo_message, String wallet_check, String promo_title,
			String session_id, String operator_discount, String newEmail,
			String promo_balance, String nonpromo_title, String nonpromo_balance) {
		this.username = username;
		this.key = key;
		this.verified = verified;
		this.required = required;
		this.oldMobileNo = oldMobileNo;
		this.newMobileNo = newMobileNo;
		this.isOldMobileNoOTP = isOldMobileNoOTP;
		this.status = status;
		this.message = message;
		this.reference = reference;
		this.name = name;
		this.mobile = mobile;
		this.discount = discount;
		this.wallet_balance = wallet_balance;
		this.eligible_balance = eligible_balance;
		this.promo_enabled = promo_enabled;
		this.promo_message = promo_message;
		this.wallet_check = wallet_check;
		this.promo_title = promo_title;
		this.session_id = session_id;
		this.operator_discount = operator_discount;
		this.newEmail = newEmail;
		this.promo_balance = promo_balance;
		this.nonpromo_title = nonpromo_title;
		this.nonpromo_balance = nonpromo_balance;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getEligible_balance() {
		return eligible_balance;
	}

	public void setEligible_balance(String eligible_balance) {
		this.eligible_balance = eligible_balance;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Unlike the other setters, this one returns the argument it just stored rather than the
	 * previous value. So setMobile("123") yields "123", and the call can sit inside an expression.
	 */
	public String setMobile(String mobile) {
		this.mobile = mobile;
		return mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOperator_discount() {
		return operator_discount;
	}

	public void setOperator_discount(String operator_discount) {
		this.operator_discount = operator_discount;
	}

	public String getRtn_operator_discount() {
		return rtn_operator_discount;
	}

	public void setRtn_operator_discount(String rtn_operator_discount) {
		this.rtn_operator_discount = rtn_operator_discount;
	}

	public String getPromo_enabled() {
		return promo_enabled;
	}

	public void setPromo_enabled(String promo_enabled) {
		this.promo_enabled = promo_enabled;
	}

	public String getPromo_message() {
		return promo_message;
	}

	public void setPromo_message(String promo_message) {
		this.promo_message = promo_message;
	}

	public String getPromo_title() {
		return promo_title;
	}

	public void setPromo_title(String promo_title) {
		this.promo_title = promo_title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getPromo_title_message() {
		return promo_title_message;
	}

	public String getNonpromo_title_message() {
		return nonpromo_title_message;
	}

	public String getGetewaySuccessMessage() {
		return getewaySuccessMessage;
	}

	public String getNonRelatedPaymentOptionMessage() {
		return nonRelatedPaymentOptionMessage;
	}

	public void setPromo_title_message(String promo_title_message) {
		this.promo_title_message = promo_title_message;
	}

	public void setNonpromo_title_message(String nonpromo_title_message) {
		this.nonpromo_title_message = nonpromo_title_message;
	}

	public void setGetewaySuccessMessage(String getewaySuccessMessage) {
		this.getewaySuccessMessage = getewaySuccessMessage;
	}

	public void setNonRelatedPaymentOptionMessage(String nonRelatedPaymentOptionMessage) {
		this.nonRelatedPaymentOptionMessage = nonRelatedPaymentOptionMessage;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getReferral_code() {
		return referral_code;
	}


	public void setReferral_code(String referral_code) {
		this.referral_code = referral_code;
	}

	public String getWallet_check() {
		return wallet_check;
	}

	public void setWallet_check(String wallet_check) {
		this.wallet_check = wallet_check;
	}
	public String getWallet_balance() {
		return wallet_balance;
	}

	public void setWallet_balance(String wallet_balance) {
		this.wallet_balance = wallet_balance;
	}

	public String getPromo_balance() {
		return promo_balance;
	}

	public void setPromo_balance(String promo_balance) {
		this.promo_balance = promo_balance;
	}

	public String getNonpromo_title() {
		return nonpromo_title;
	}

	public void setNonpromo_title(String nonpromo_title) {
		this.nonpromo_title = nonpromo_title;
	}

	public String getNonpromo_balance() {
		return nonpromo_balance;
	}

	public void setNonpromo_balance(String nonpromo_balance) {
		this.nonpromo_balance = nonpromo_balance;
	}

	public String getPrimeExpiryDate() {
		return primeExpiryDate;
	}

	public void setPrimeExpiryDate(String primeExpiryDate) {
		this.primeExpiryDate = primeExpiryDate;
	}

	public String getPromotionalUsageMessage() {
		return promotionalUsageMessage;
	}

	public void setPromotionalUsageMessage(String promotionalUsageMessage) {
		this.promotionalUsageMessage = promotionalUsageMessage;
	}

	public String getEmailMessage() {
		return emailMessage;
	}

	public void setEmailMessage(String emailMessage) {
		this.emailMessage = emailMessage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * A second accessor over the same username field as getUsername, so both always return the
	 * same value.
	 */
	public String getUserName() {
		return username;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getView_password() {
		return view_password;
	}

	public void setView_password(String view_password) {
		this.view_password = view_password;
	}

	public String getIsPrimeMember() {
		return isPrimeMember;
	}

	public void setIsPrimeMember(String isPrimeMember) {
		this.isPrimeMember = isPrimeMember;
	}

	public String getIsloggedin() {
		return isloggedin;
	}

	public String getGstNo() {
		return gstNo;
	}

	/**
	 * Reads newEmail, which is distinct from email; the 25-argument constructor sets newEmail but
	 * never email.
	 */
	public String getNewEmail() { return newEmail; }

	public void setGstNo(String gstNo) {
		this.gstNo = gstNo;
	}

	public void setNewEmail(String newEmail) {this.newEmail = newEmail; }

	public void setIsloggedin(String isloggedin) {
		this.isloggedin = isloggedin;
	}

	/**
	 * When Gson filled this object, this returns the value bound to the isLoginRequire key, not to
	 * a key named isLoginRequired.
	 */
	public String getIsLoginRequired() {
		return isLoginRequired;
	}

	public String getIsHighlight() {
		return isHighlight;
	}

	public void setIsHighlight(String isHighlight) {
		this.isHighlight = isHighlight;
	}

	public void setIsLoginRequired(String isLoginRequired) {
		this.isLoginRequired = isLoginRequired;
	}

	public String getUpiId() {
		return upiId;
	}

	public void setUpiId(String upiId) {
		this.upiId = upiId;
	}

	public ArrayList<ABLoginResponse> getStats() {
		return stats;
	}

	public void setStats(ArrayList<ABLoginResponse> stats) {
		this.stats = stats;
	}

	/**
	 * A single nested reply, unlike the stats list. It may point to any ABLoginResponse, and Java
	 * serialization writes it with this object, keeping shared references and cycles intact.
	 */
	private ABLoginResponse referralStats;

	public ABLoginResponse getReferralStats() {
		return referralStats;
	}

	public void setReferralStats(ABLoginResponse referralStats) {
		this.referralStats = referralStats;
	}
}
