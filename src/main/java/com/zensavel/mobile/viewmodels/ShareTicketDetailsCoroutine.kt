/*
 * Both callbacks first clear the pre-cancel loading flag, so the indicator stops whether the
 * request succeeds or fails; the error value itself is not published.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the resend-ticket request and publishes the response, then resets the fc flag to false.
 */
internal class ShareTicketDetailsCoroutine(
    private val request: ABRequest,
    private val viewModel: ABTripsDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A new TripsInteractors is made on every run, so no interactor state is shared between
        // runs.
        val tripsInteractors = TripsInteractors()
        tripsInteractors.resendTicket(request, { response ->
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            viewModel.loginResponseData.postValue(response)
            viewModel.fcFlagLiveData.postValue(false)
        }, {
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
        })
    }
}
