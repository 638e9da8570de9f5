package com.amazon.payments.hosted.mobile;

/**
 * The operations of the payment flow.
 */
public enum OperationType {
    PROCESS_PAYMENT,
    SIGN_AND_PROCESS_PAYMENT
}
