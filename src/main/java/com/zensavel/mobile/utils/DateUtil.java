/*
 * Class with only an empty public constructor and no behaviour.
 */
package com.zensavel.mobile.utils;

public class DateUtil {

    public DateUtil() {
    }
}
