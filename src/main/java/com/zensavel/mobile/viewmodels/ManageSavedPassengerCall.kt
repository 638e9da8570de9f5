/*
 * Coroutine body that sends the request to a new ticket-booking interactor's passenger-management
 * call. A successful reply goes to SavedPassengerListHandler. Failures go to NoOpErrorHandler, so
 * observers see no error and nothing changes.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.AbTicketBookInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the saved passengers for
 * [ABPassengerInfoFragmentViewModel].
 */
internal class ManageSavedPassengerCall(
    private val request: ABRequest,
    private val model: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AbTicketBookInteractor().managePassengers(
            request,
            SavedPassengerListHandler(model),
            NoOpErrorHandler
        )
    }
}
