/*
 * Sends the confirm-cancel request and publishes its outcome to the trips details view model. On a
 * status of "Success" in any letter case, it clears the assured flag, retitles the screen as a
 * cancelled trip, raises the pre-cancel flag, posts the response and ends loading. Any other
 * status, a null response, or an error sets the assured flag and shows the message or error value
 * as the FAQ title.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors
import com.app.abhibus.R

import kotlinx.coroutines.CoroutineScope

internal class ConfirmCancelTicketCoroutine(
    private val request: ABRequest,
    private val viewModel: ABTripsDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tripsInteractors = TripsInteractors()
        tripsInteractors.confirmCancelTicket(request, { response ->
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            if (response?.status.equals("Success", true)) {
                viewModel.assuredFlagLiveData.postValue(false)
                viewModel.titleStringLiveData.postValue(viewModel.application.getString(R.string.tripDetailsTitle, viewModel.application.getString(R.string.cancelled_trips)))
                if (null != response) {
                    viewModel.preCancelFlagLiveData.postValue(true)
                    viewModel.confirmCancelLiveDataOf.postValue(response)
                    viewModel.loadingStateLiveData.postValue(false)
                }
            } else {
                viewModel.assuredFlagLiveData.postValue(true)
                viewModel.faqTitleLiveDataOf.postValue(response?.message)
            }
        }, {
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            viewModel.assuredFlagLiveData.postValue(true)
            viewModel.faqTitleLiveDataOf.postValue(it)
        })
    }
}
