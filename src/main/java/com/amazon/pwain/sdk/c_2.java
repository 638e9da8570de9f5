package com.amazon.pwain.sdk;

/**
 * The merchant backend response processor under the name the app's code uses: {@code a} tells
 * whether the backend accepted the response signature, {@code b} builds the payment request from
 * the backend's sign response. See {@link ResponseParser}.
 */
public interface c_2 extends ResponseParser {

    boolean a(String response);

    d_2 b(String response);

    @Override
    default EncryptedPayload resolve(final String rawResponse) {
        return b(rawResponse);
    }

    @Override
    default boolean isValid(final String rawResponse) {
        return a(rawResponse);
    }
}
