package com.amazon.pwain.sdk;

/**
 * The signed payment request under the name the app's code uses; see {@link EncryptedPayload}.
 */
public class d_2 extends EncryptedPayload {

    public d_2(final String payload, final String initializationVector, final String encryptionKey) {
        super(payload, initializationVector, encryptionKey);
    }
}
