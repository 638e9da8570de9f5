/*
 * Suspend lambda that creates a bus-details interactor and starts the bus-info fetch for the
 * stored request, sending results to BusInfoResponseHandler and messages to MessageHandler, both
 * bound to the same view model.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.interactors.ABBusDetailsInteractor
import kotlinx.coroutines.CoroutineScope

class BusInfoCallCoroutine(private val request: ABBusInfoRequest, private val kt: ABSearchBusViewModelKt) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        ABBusDetailsInteractor().fetchBusInfo(
            request,
            BusInfoResponseHandler(kt),
            MessageHandler(kt)
        )
    }
}
