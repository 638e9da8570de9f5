/*
 * Handles a location result: a non-null fix is saved to app preferences and posted as "lat, lon";
 * a null fix posts an empty string.
 */
package com.zensavel.mobile.utils

import android.location.Location

object LocationHandler : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            AppPreferences.getInstance().currentLat = location.latitude.toString()
            AppPreferences.getInstance().currentLon = location.longitude.toString()
            PinMapHelper.coordinatesLiveData.postValue("${location.latitude}, ${location.longitude}")
        } else {
            PinMapHelper.coordinatesLiveData.postValue("")
        }
    }
}
