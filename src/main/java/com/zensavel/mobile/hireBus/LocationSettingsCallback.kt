/*
 * A singleton function object that works as a location-settings result handler, where invoking it
 * just forwards the response to onSettingsResult.
 */
package com.zensavel.mobile.hireBus

import com.google.android.gms.location.LocationSettingsResponse

object LocationSettingsCallback : (LocationSettingsResponse) -> Unit {
    override fun invoke(response: LocationSettingsResponse) {
        onSettingsResult(response)
    }

    // Intentionally does nothing with the response
    fun onSettingsResult(result: LocationSettingsResponse) {
    }
}
