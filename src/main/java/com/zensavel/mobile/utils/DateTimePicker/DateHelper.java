package com.zensavel.mobile.utils.DateTimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers for the date pickers and the date comparisons in AppPreferences.
 */
public final class DateHelper {

    private DateHelper() {
    }

    public static Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * The calendar month of the date, 1 for January to 12 for December.
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * The same day at midnight, so two dates compare by day only.
     */
    public static Date normalize(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
