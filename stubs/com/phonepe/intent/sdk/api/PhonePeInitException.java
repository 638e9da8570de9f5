// Stand-in for the PhonePe intent SDK's PhonePeInitException (the SDK is not served): thrown when
// PhonePe is used before PhonePe.init.
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
