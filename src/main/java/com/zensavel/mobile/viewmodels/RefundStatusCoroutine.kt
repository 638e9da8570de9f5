/*
 * Requests refund status through TripsInteractors and reports back via the view model; both
 * callbacks first clear the pre-cancel loading flag, and the scope argument goes unused.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.interactors.TripsInteractors
import kotlinx.coroutines.CoroutineScope

/** Loads the refund status; the response is posted only when its status equals "Success", failures only clear loading. */
internal class RefundStatusCoroutine(
    private val request: ABRefundStatusRequest,
    private val viewModel: ABTripsDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TripsInteractors().getRefundStatus(
            request,
            { it: ABRefundStatusResponse? ->
                viewModel.getPreCancelLoadingLiveData().postValue(false)
                // Kotlin's nullable equals is case-sensitive and yields false for a null response
                // or null status, so "success" or a missing status posts nothing.
                if (it?.status.equals("Success")) {
                    viewModel.getRefundStatusLiveData().postValue(it)
                }
            },
            { viewModel.getPreCancelLoadingLiveData().postValue(false) }
        )
    }
}
