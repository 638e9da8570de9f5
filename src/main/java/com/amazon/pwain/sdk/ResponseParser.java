package com.amazon.pwain.sdk;

/**
 * Marshalls a raw response into an {@link EncryptedPayload} object that can be
 * processed further.
 */
public interface ResponseParser {
	/**
	 * Process the response as a valid Merchant Response
	 *
	 * @param rawResponse the raw response
	 * @return the encrypted payload
	 */
	public EncryptedPayload resolve(final String rawResponse);

	/**
	 * Is this a valid response.
	 *
	 * @param rawResponse the raw response
	 * @return boolean
	 */
	public boolean isValid(final String rawResponse);
}
