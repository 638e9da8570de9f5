package com.zensavel.mobile.view.screens.TripMode

import com.zensavel.mobile.datamodel.ABTrip
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserDataCoroutine(
    private val trip: ABTrip?,
    private val model: TravelDashboardViewModel,
    private val mapLatLng: LatLng
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a trip, its source or destination fewer than two places are looked up, and
        // nothing is set.
        val latLongList = model.getLatLongForLocations(listOfNotNull(trip?.source, trip?.destination))

        // Requires both coordinates; index 1 is the destination.
        if (!latLongList.isNullOrEmpty() && latLongList.size == 2 && latLongList[0] != null && latLongList[1] != null){
            val destinationlat = latLongList[1]

            if (trip != null && !trip?.bpLatLong.isNullOrEmpty() &&
                !trip?.dpLatLong.isNullOrEmpty()) {

                // Coordinates are only set when the trip does not already carry both points
                if (trip?.bpLatLong?.contains(",") == true) {
                    // With a comma in bpLatLong, coordinates are set only when dpLatLong lacks
                    // one.
                    if (trip?.dpLatLong?.contains(",") != true) {
                        model.setTripCoordinates(mapLatLng, destinationlat, trip)
                    }
                } else {
                    // bpLatLong without a comma is treated as unusable, so coordinates are always
                    // set.
                    model.setTripCoordinates(mapLatLng, destinationlat, trip)
                }

            } else {
                model.setTripCoordinates(mapLatLng, destinationlat, trip)

            }
        }
    }
}
