package com.microsoft.clarity.models.telemetry;

/**
 * Where in the recorder an error happened.
 */
public enum ErrorType {
    Initialization
}
