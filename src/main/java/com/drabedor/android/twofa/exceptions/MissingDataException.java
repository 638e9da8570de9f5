package com.drabedor.android.twofa.exceptions;

/**
 * A required value of the SDK's configuration is missing or malformed; the code names which.
 */
public class MissingDataException extends Exception {
    private final String errorCode;
    private final String errorMessage;

    public MissingDataException(String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
