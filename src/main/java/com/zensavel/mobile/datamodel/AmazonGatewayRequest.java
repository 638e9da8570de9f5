/*
 * Collects payment result fields (status, amount, currency, order ids, signature, reason code)
 * together with device and request values, all as strings. The no-argument constructor leaves
 * everything null for setter-based filling. No checks or conversions happen here, and being
 * Serializable lets the whole object be serialized as one unit.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class  AmazonGatewayRequest implements Serializable{

	
	private String description;
	/**
	 * The signature is stored as received; nothing here computes or checks it.
	 */
	private String signature;
	private String status;
	/**
	 * The amount is text, so any comparison with an expected total needs parsing by the caller.
	 */
	private String amount;
	private String currencyCode;
	private String transactionDate;
	private String customInformation;
	private String sellerOrderId;
	private String isSuccess;
	private String reasonCode;
	private String amazonOrderId;
	private String requestId;	
	/**
	 * The device identifier is held as plain text. The field is not transient, so it is included
	 * whenever the object is serialized.
	 */
	private String imei;
	private String version;
	private String prd;
	private String key;
	private String fastfilmzcheck;
	/**
	 * The full constructor takes rtn_refapi but not this field. On a constructed object, refapi
	 * stays null until setRefapi is called.
	 */
	private String refapi;
	private String rtn_refapi;
	
	
	public AmazonGatewayRequest(){}
	
	
	/**
	 * The argument order differs from the field order: reasonCode comes after requestId here, and
	 * isSuccess comes directly before amazonOrderId. Callers passing positional strings must
	 * follow this parameter list, since swapping two adjacent strings still compiles.
	 */
	public AmazonGatewayRequest(String description, String signature, String status, 
										 String amount, String currencyCode, String transactionDate, 
										 String customInformation, String sellerOrderId,
										 String isSuccess, String amazonOrderId,
										 String requestId, String reasonCode, String imei,
										 String version, String prd,String key,
										 String fastfilmzcheck, String rtn_refapi) {
		
		this.description = description;
		this.signature = signature;
		this.status = status;
		this.amount = amount;
		this.currencyCode = currencyCode;
		this.transactionDate = transactionDate;
		this.customInformation = customInformation;
		this.sellerOrderId = sellerOrderId;
		this.isSuccess = isSuccess;
		this.amazonOrderId = amazonOrderId;
		this.requestId = requestId;
		this.reasonCode = reasonCode;
		this.imei = imei;
		this.version = version;
		this.prd = prd;
		this.key = key;
		this.fastfilmzcheck = fastfilmzcheck;
		this.rtn_refapi = rtn_refapi;		
	}


	/**
	 * Both setFastFilmzcheck and setFastfilmzcheck write the same field, so either name works and
	 * the two must be changed together. Only getFastfilmzcheck reads the field.
	 */
	public void setFastFilmzcheck(String fastfilmzcheck) {
		this.fastfilmzcheck = fastfilmzcheck;
	}


	public void setFastfilmzcheck(String fastfilmzcheck) {
		this.fastfilmzcheck = fastfilmzcheck;
	}


	public String getAmazonOrderId() {
		return amazonOrderId;
	}


	public String getAmount() {
		return amount;
	}


	public String getCurrencyCode() {
		return currencyCode;
	}


	public String getCustomInformation() {
		return customInformation;
	}


	public String getDescription() {
		return description;
	}


	public String getFastfilmzcheck() {
		return fastfilmzcheck;
	}


	public String getImei() {
		return imei;
	}


	public String getIsSuccess() {
		return isSuccess;
	}


	public String getKey() {
		return key;
	}


	public String getPrd() {
		return prd;
	}


	public String getReasonCode() {
		return reasonCode;
	}


	public String getRefapi() {
		return refapi;
	}


	public String getRequestId() {
		return requestId;
	}


	public String getRtn_refapi() {
		return rtn_refapi;
	}


	public String getSellerOrderId() {
		return sellerOrderId;
	}


	public String getSignature() {
		return signature;
	}


	public String getStatus() {
		return status;
	}


	public String getTransactionDate() {
		return transactionDate;
	}


	public String getVersion() {
		return version;
	}


	public void setAmazonOrderId(String amazonOrderId) {
		this.amazonOrderId = amazonOrderId;
	}


	public void setAmount(String amount) {
		this.amount = amount;
	}


	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}


	public void setCustomInformation(String customInformation) {
		this.customInformation = customInformation;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setImei(String imei) {
		this.imei = imei;
	}


	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public void setPrd(String prd) {
		this.prd = prd;
	}


	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}


	public void setRefapi(String refapi) {
		this.refapi = refapi;
	}


	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}


	public void setRtn_refapi(String rtn_refapi) {
		this.rtn_refapi = rtn_refapi;
	}


	public void setSellerOrderId(String sellerOrderId) {
		this.sellerOrderId = sellerOrderId;
	}


	public void setSignature(String signature) {
		this.signature = signature;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}


	public void setVersion(String version) {
		this.version = version;
	}
}
