package com.drabedor.android.twofa.exceptions;

/**
 * The device or the app's state does not allow two-factor operations.
 */
public class PlatformNotSupportedException extends Exception {
    public PlatformNotSupportedException(String message) {
        super(message);
    }
}
