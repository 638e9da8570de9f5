package com.zensavel.mobile.utils.apache;

/**
 * A name and its value, as sent in a form or query string.
 */
public interface NameValue {
    String getName();

    String getValue();
}
