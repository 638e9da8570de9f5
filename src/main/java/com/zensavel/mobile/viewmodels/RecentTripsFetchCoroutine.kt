/*
 * Runs a latest trips fetch for the given request and screen name, passing response and error
 * handlers bound to the same view model, so either outcome updates its trip state and LiveData. A
 * new interactor is created on each invocation.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.GetLatestTripsInteractor
import kotlinx.coroutines.CoroutineScope

internal class RecentTripsFetchCoroutine(
    private val request: ABRequest,
    private val fromScreen: String,
    private val viewModel: ABMainFragmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val interactor = GetLatestTripsInteractor()

        interactor.fetchLatestTrips(
            request,
            fromScreen,
            RecentTripsResponseHandler(viewModel),
            RecentTripsErrorHandler(viewModel))

    }
}
