/*
 * Sends a ticket cancellation request and routes the reply into the trips details view model's
 * live data. The success callback clears the pre-cancel loading flag, then branches on the status,
 * compared ignoring case, and on the view model's isCancellableResponse check. The error callback
 * posts the error value as the pre-cancel title. All updates use postValue, so they reach
 * observers on the main thread.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors
import com.app.abhibus.R

import kotlinx.coroutines.CoroutineScope

internal class CancelTicketCoroutine(
    private val request: ABRequest,
    private val viewModel: ABTripsDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tripsInteractors = TripsInteractors()
        tripsInteractors.cancelTicket(request, { response ->
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            // A null response or null status makes every test false, so such a reply falls through
            // to the last branch.
            if (response?.status.equals("fail", true) && viewModel.isCancellableResponse(response)) {
                viewModel.cancelResultData.postValue(response)
            } else if (response?.status.equals("fail", true)) {
                viewModel.loadingLiveDataOf.postValue(true)
                viewModel.preCancelTitleLiveDataOf.postValue(response?.message)
                viewModel.paymentStateData.postValue(Pair(true, true))
            } else if (response?.status.equals("Success", true) && viewModel.isCancellableResponse(response)) {
                viewModel.cancelResultData.postValue(response)
            } else {
                viewModel.paymentStateData.postValue(Pair(true, false))
                viewModel.loadingLiveDataOf.postValue(false)
                viewModel.preCancelTitleLiveDataOf.postValue(response?.message)
                viewModel.showLoadingFromTrip()
                // Partial cancellation is offered only when the response says "yes"
                if (response?.cancellationDetails?.isPartialCancellable.equals(viewModel.application.getString(R.string.yes), true)) {
                    viewModel.preCancelAvailableLiveData.postValue(true)
                } else {
                    viewModel.preCancelAvailableLiveData.postValue(false)
                }
                viewModel.cancelTicketLiveDataOf.postValue(response)
            }
        }, {
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            viewModel.loadingLiveDataOf.postValue(true)
            viewModel.preCancelTitleLiveDataOf.postValue(it)
        })
    }
}
