package com.microsoft.clarity.models;

/**
 * Log levels in rising severity; None logs nothing.
 */
public enum LogLevel {
    Debug,
    Info,
    Warning,
    Error,
    None
}
