/*
 * Holds an encrypted payload together with its initialization vector and encryption key. Each of
 * the three strings is passed to Validator.validate before it is stored, and each new instance is
 * tagged with its own random UUID.
 */
package com.amazon.pwain.sdk;

import com.amazon.payments.hosted.mobile.Validator;
import com.amazon.payments.hosted.mobile.ValueHolder;

import java.util.UUID;

/**
 * A value object for holding the encrypted payload
 * 
 */
public class EncryptedPayload extends ValueHolder {

	private String payload;
	private String initializationVector;
	private String encryptionKey;

	public EncryptedPayload(final String payload, final String initializationVector, final String encryptionKey) {
		Validator.validate(payload, "Payload");
		Validator.validate(initializationVector, "InitializationVector");
		Validator.validate(encryptionKey, "EncryptionKey");
		this.payload = payload;
		this.initializationVector = initializationVector;
		this.encryptionKey = encryptionKey;
		// The value field is inherited from ValueHolder, so this sets it to a fresh random UUID
		// string. Two payloads with identical contents therefore still get different values.
		this.value = UUID.randomUUID().toString();
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public String getPayload() {
		return payload;
	}

	public String getInitializationVector() {
		return initializationVector;
	}

}
