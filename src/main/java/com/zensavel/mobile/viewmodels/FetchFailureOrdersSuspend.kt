package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors
import kotlinx.coroutines.CoroutineScope

class FetchFailureOrdersSuspend(
    private val request: ABRequest,
    private val flag: Boolean,
    private val vm: TripListViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * A new interactor is made per call; the scope is unused, and results arrive only through the
     * two callbacks: the trips go to the view model, a failure only ends the loading state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val tripsInteractors = TripsInteractors()
        tripsInteractors.getTripDetails(request, { response -> vm.handleTripResponse(response) }, { vm.loadingLiveData.postValue(false) })
    }
}
