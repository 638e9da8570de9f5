package com.zensavel.mobile.utils.DateTimePicker;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * English month names for the date wheels.
 */
public final class MonthNames {

    private MonthNames() {
    }

    /**
     * The full name of a month, 0 for January to 11 for December; larger values wrap into the
     * following years.
     */
    public static String getMonthName(int month) {
        String[] names = DateFormatSymbols.getInstance(Locale.US).getMonths();
        return names[((month % 12) + 12) % 12];
    }
}
