/*
 * Fetches the latest trips by calling getLatestTrips on the base ABApiClient with an ABRequest, a
 * LatestTripsCallback and the caller's fromScreen value. The callback relays an ABTripResponse to
 * successHandler and an error string to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse

class GetLatestTripsInteractor {
    suspend fun fetchLatestTrips(
        abRequest: ABRequest,
        fromScreen : String?,
        successHandler: ((ABTripResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        // fromScreen may be null and is passed after the callback, unchanged, as the third
        // argument.
        ABApiClient.getBaseApiClient().getLatestTrips(
            abRequest,
            LatestTripsCallback(successHandler, failureHandler),
            fromScreen
        )

    }

    class LatestTripsCallback(
        private val successHandler: ((ABTripResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.TripListener {

        override fun onTripSuccess(tripResponse: ABTripResponse) {
            successHandler.invoke(tripResponse)
        }

        override fun onTripError(error: String) {
            failureHandler.invoke(error)
        }

    }
}
