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


	/**
	 * This method is invoked when a Pwain API call fails.
	 */
	public void onFailure(PwainResponse response, PWAINException errorDetail);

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
