package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors
import kotlinx.coroutines.CoroutineScope

class FetchFailureOrdersSuspend(
    private val request: ABRequest,
    private val flag: Boolean,
    private val vm: AbTripsFragmentViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * A new interactor is made per call; the scope is unused, and results arrive only through the
     * two callbacks, with the flag passed to the success callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val tripsInteractors = TripsInteractors()
        tripsInteractors.getTripDetails(request, FailureOrdersCallback(flag, vm), FailureOrdersErrorCallback(vm))
    }
}
