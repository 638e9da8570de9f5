/*
 * Holds the result of a payment flow by adding transaction, order, merchant, amount and status
 * fields to the fields inherited from BaseResponse. The added fields are private and exposed only
 * through getters. The no-argument constructor always throws, so instances come from the full
 * constructor, which validates four of its arguments and then copies every value unchanged.
 */
package com.amazon.pwain.sdk;

import com.amazon.payments.hosted.mobile.BaseResponse;
import com.amazon.payments.hosted.mobile.Validator;

/**
 * The {@link PwainResponse} is received through one of the callback methods in
 * {@link AmazonPayCallback}.
 */
public final class PwainResponse extends BaseResponse {

	private String amountText;
	private String currencyCode;
	private String transactionId;
	private String orderId;
	private String status;
	private String paymentMethod;
	private String merchantId;

	/**
	 * Throwing AssertionError makes no-argument construction fail even from inside this class.
	 */
	private PwainResponse() {
		throw new AssertionError();
	}

	public PwainResponse(final boolean isSuccess, final String success, final String redirectUrl, final String reasonCode,
                         final String transactionId, final String requestId, final String paymentMethod, final String status,
                         final String orderId, final String merchantId, final String amount, final String currencyCode) {
		// Only reasonCode, isSuccess, requestId and status are checked. The other eight arguments
		// are stored as given.
		Validator.validateString(reasonCode, "ReasonCode");
		// isSuccess is a primitive boolean that is boxed for this call, so it cannot be null here.
		Validator.validate(isSuccess, "isSuccess");
		Validator.validateString(requestId, "requestId");
		Validator.validateString(status, "status");
		this.successful = isSuccess;
		this.success = success;
		this.redirectUrl = redirectUrl;
		this.reasonCode = reasonCode;
		this.transactionId = transactionId;
		this.requestId = requestId;
		this.paymentMethod = paymentMethod;
		this.status = status;
		this.orderId = orderId;
		this.merchantId = merchantId;
		// The amount is kept as text without parsing, so a value such as "100.00" is returned by
		// getAmount exactly as it was received.
		this.amountText = amount;
		this.currencyCode = currencyCode;
	}

    public String getOrderId() {
        return orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getCurrencyCode(){
        return currencyCode;
    }

	public String getTransactionId() {
		return transactionId;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public String getStatus() {
		return status;
	}

	public String getAmount() {
		return amountText;
	}

}
