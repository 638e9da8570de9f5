/*
 * Wraps geocodeLocation for one location string as a suspend function taking a coroutine scope,
 * returning coordinates or null.
 */
package com.zensavel.mobile.view.screens.TripMode

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

internal class LatLngLookupCoroutine(private val location: String) : suspend (CoroutineScope) -> LatLng? {
    override suspend fun invoke(scope: CoroutineScope): LatLng? {
        return geocodeLocation(location)
    }
}
