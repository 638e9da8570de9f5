package com.amazon.pwain.sdk;

/**
 * Details of a failed payment: the reason code the payment page sent and a message.
 */
public class PWAINException extends Exception {

    private final String reasonCode;

    public PWAINException(String reasonCode, String message) {
        super(message);
        this.reasonCode = reasonCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
