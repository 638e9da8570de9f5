/*
 * Abstract base exposing a public mutable string value and its getter.
 */
package com.amazon.payments.hosted.mobile;

public abstract class ValueHolder {
    public String value;

    public String getValue() {
        return value;
    }
}
