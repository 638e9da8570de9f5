package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripResponse

/** Stores the trip response, stops the loading indicator and passes the response on. */
internal class TripResponseSuccessHandler(
    private val viewModel: ABTripsDetailsViewModel
) : (ABTripResponse?) -> Unit {

    override fun invoke(tripResponse: ABTripResponse?) {
        // The fresh object is replaced immediately by the next assignment, which may store null.
        viewModel.tripResponse = ABTripResponse()
        viewModel.tripResponse = tripResponse
        viewModel.getPreCancelLoadingLiveData().postValue(false)
        viewModel.tripResponse
        // Passes the stored response on after loading stops; the value may be null.
        viewModel.updateFaqs(viewModel.tripResponse)
    }
}
