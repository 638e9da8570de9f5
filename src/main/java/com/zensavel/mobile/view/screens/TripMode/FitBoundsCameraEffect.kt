/*
 * Frames the map camera so that both a start and an end coordinate are in view, packaged as a
 * suspend function taking a coroutine scope. It builds bounds around the two points and moves the
 * camera to them in one step, without animation.
 */
package com.zensavel.mobile.view.screens.TripMode

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

internal class FitBoundsCameraEffect(
    private val start: LatLng,
    private val end: LatLng,
    private val cameraPositionState: CameraPositionState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With only two points included, the bounds are the smallest box holding both; if start
        // equals end, the box shrinks to a single point.
        val boundsBuilder = LatLngBounds.Builder()

        // Include the start and end points
        boundsBuilder.include(start)
        boundsBuilder.include(end)

        // Build the bounds
        val bounds = boundsBuilder.build()

        // Move the camera to show the entire route
        try {
            // The 100 is padding in pixels kept clear between the bounds and the map edges.
            val update = CameraUpdateFactory.newLatLngBounds(bounds, 100)
            cameraPositionState.move(update)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
