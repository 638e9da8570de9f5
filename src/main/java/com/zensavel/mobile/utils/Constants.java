/*
 * Shared app-wide values: trip-type labels, a -1 value for nothing selected, a latitude/longitude
 * box spanning India, and a 364-day booking limit.
 */
package com.zensavel.mobile.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class Constants {

    /**
     * These labels and the int values are static but not final, so any code can change them while
     * the app runs. Only indiaBounds is fixed.
     */
    public static String tripTypeLabel = "Trip Type";
    public static String returnLabel = "Return";
    public static String onwardLabel = "Onward";

    public static int unselectedValue = -1;

    public static final LatLngBounds indiaBounds = new LatLngBounds(
            new LatLng(6.4626999, 68.1097), new LatLng(35.513327, 97.39535869999999));

    public static int  maxBookingDays = 364;

    public class ConstantsGroup {

    }

}
