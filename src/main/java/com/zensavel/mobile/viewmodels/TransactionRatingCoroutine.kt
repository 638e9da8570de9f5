/*
 * A suspend function object that starts a transaction rating with the given request, sending
 * success and error results to the same view model's LiveData.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.AbTicketBookInteractor
import kotlinx.coroutines.CoroutineScope

class TransactionRatingCoroutine(
    private val request: ABRequest,
    private val viewModel: ABConfirmationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each call builds a fresh interactor and fresh callbacks.
        AbTicketBookInteractor().rateTransaction(
            request,
            RatingSuccessCallback(viewModel),
            RatingErrorCallback(viewModel)
        )
    }
}
