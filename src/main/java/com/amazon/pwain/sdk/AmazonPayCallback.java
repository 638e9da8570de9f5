package com.amazon.pwain.sdk;

/**
 * Responses of the Pwain flow are delivered to an {@link AmazonPayCallback}
 * implementation.
 */
public interface AmazonPayCallback {
	/**
	 * PWAINActivity itself calls only onError and onCancel on this interface.
	 */
	public void onRedirect(PwainResponse response);

	public void onResponse(PwainResponse response);

	public void onSuccess(String message);

	public void onSuccess(PwainResponse response);

	/**
	 * The response's signature was checked with the merchant backend and did not match.
	 */
	public void onValidationFailure(PwainResponse response);


	/**
	 * This method is invoked when a Pwain API call fails.
	 */
	public void onFailure(PwainResponse response, PWAINException errorDetail);

	public void onFailure(String message);

	public void onMerchantBackendError(String message);

	public void onNetworkUnavailable();

	/**
	 * Error message handler.
	 */
	public void onError(String message);


	public void onComplete();

	/**
	 * Signals that the customer has cancelled the checkout process.
	 */
	public void onCancel();

}
