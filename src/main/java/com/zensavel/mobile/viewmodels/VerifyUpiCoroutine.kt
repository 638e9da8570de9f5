/*
 * Both callbacks clear the pre-cancel loading flag before anything else; a success posts the
 * response to loginResponseLiveData, while an error posts its value to dataTitleData instead.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the UPI verify request and routes its result into the trips view model's live data.
 */
internal class VerifyUpiCoroutine(
    private val request: ABRequest,
    private val viewModel: ABTripsDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each run builds its own TripsInteractors instance.
        val tripsInteractors = TripsInteractors()
        tripsInteractors.verifyUpi(request, { response ->
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            viewModel.loginResponseLiveData.postValue(response)
        }, {
            viewModel.preCancelLoadingLiveDataOf.postValue(false)
            viewModel.dataTitleData.postValue(it)
        })
    }
}
