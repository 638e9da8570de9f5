package com.zensavel.mobile.viewmodels

/** Stops the loading indicator on failure. */
internal class TripResponseErrorHandler(
    private val viewModel: ABTripsDetailsViewModel
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        // Only loading is cleared here; the error text is ignored and nothing else is posted.
        viewModel.getPreCancelLoadingLiveData().postValue(false)
    }
}
