package com.zensavel.mobile.utils;

/**
 * Small text helpers for the input formatters.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The text without any whitespace, e.g. "4111 1111" gives "41111111"; null gives "".
     */
    public static String stripSpaces(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", "");
    }
}
