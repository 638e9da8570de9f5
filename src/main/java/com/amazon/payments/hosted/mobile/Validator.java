/*
 * checkArgument is the one place that throws; the other checks only build its condition and a
 * message made of the name plus a fixed suffix, such as "token must not be null".
 */
package com.amazon.payments.hosted.mobile;

/**
 * Argument checks of the SDK. Every failed check throws IllegalArgumentException naming the value.
 */
public final class Validator {

    private Validator() {
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value, String name) {
        checkArgument(value != null, name + " must not be null");
    }

    public static void checkNotEmpty(String value, String name) {
        // Whitespace counts as empty, so "  " fails just as null does.
        checkArgument(value != null && value.trim().length() > 0, name + " must not be null or empty");
    }

    /**
     * Any object must be non-null; a CharSequence must also hold something besides whitespace.
     */
    public static void validate(Object value, String name) {
        checkNotNull(value, name);
        if (value instanceof CharSequence) {
            checkNotEmpty(value.toString(), name);
        }
    }

    public static void validateString(String value, String name) {
        checkNotEmpty(value, name);
    }
}
