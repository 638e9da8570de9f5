/*
 * Groups an error's category, message and stack trace as final fields that are set once in the
 * constructor and then only read.
 */
package com.microsoft.clarity.models.telemetry;

/**
 * An error to report: where it happened and what it said.
 */
public final class ErrorDetails {
    private final ErrorType errorType;
    private final String message;
    private final String stackTrace;

    /**
     * The stack trace is kept as one string, and no argument is checked for null.
     */
    public ErrorDetails(ErrorType errorType, String message, String stackTrace) {
        this.errorType = errorType;
        this.message = message;
        this.stackTrace = stackTrace;
    }

    public ErrorType getErrorType() { return errorType; }
    public String getMessage() { return message; }
    public String getStackTrace() { return stackTrace; }
}
