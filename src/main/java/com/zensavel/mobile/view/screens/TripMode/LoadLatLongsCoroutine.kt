/*
 * Works as a suspend function that takes a scope and returns station coordinates in the same order
 * as the input list, with null where a lookup gives none.
 */
package com.zensavel.mobile.view.screens.TripMode

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Looks up the coordinates of every station in parallel
internal class LoadLatLongsCoroutine(
    private val stations: List<String>,
    private val model: TravelDashboardViewModel
) : suspend (CoroutineScope) -> List<LatLng?> {
    /**
     * Every lookup starts before any is awaited, and awaitAll throws if any of them fails.
     */
    override suspend fun invoke(scope: CoroutineScope): List<LatLng?> =
        stations.map { station ->
            scope.async(Dispatchers.IO) {
                model.getLatLong(station)
            }
        }.awaitAll()
}
