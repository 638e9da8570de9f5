/*
 * Fetches trips for the given request through TripsInteractors and reports the outcome into
 * view-model LiveData: both callbacks clear the pre-cancel loading flag, and success also
 * publishes the response as the reschedule trip.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.interactors.TripsInteractors
import kotlinx.coroutines.CoroutineScope

/** Loads the failure orders for the request and posts the result and flag to the view model. */
internal class FailureOrdersCoroutine(
    private val request: ABRequest,
    private val viewModel: ABTripsDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TripsInteractors().getTrips(
            request,
            { it: ABTripResponse? ->
                viewModel.getPreCancelLoadingLiveData().postValue(false)
                viewModel.getRescheduleTripLiveData().postValue(it)
                // The flag is false only for a response carrying non-null failures; a null
                // response, like the error callback below, sets it true.
                if (it?.failures != null) {
                    viewModel.getRescheduleFlagLiveData().postValue(false)
                } else {
                    viewModel.getRescheduleFlagLiveData().postValue(true)
                }
            },
            {
                viewModel.getPreCancelLoadingLiveData().postValue(false)
                viewModel.getRescheduleFlagLiveData().postValue(true)
            }
        )
    }
}
