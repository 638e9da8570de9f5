package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABTTDSlotAvailabilityInteractor
import kotlinx.coroutines.CoroutineScope

// Coroutine body that requests TTD slot availability and reports the outcome back to the view model.
internal class SlotAvailabilityApiCall(
    private val request: ABRequest,
    private val model: TtdSlotBookingBottomSheetViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope parameter is unused; success and failure reach the view model only through the two
     * handler objects passed below, not through a return value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A new interactor is created on every invocation, so no state is shared between calls.
        val entertainmentbookingHandler = ABTTDSlotAvailabilityInteractor()
        entertainmentbookingHandler.fetchTtdSlotAvailability(
            request,
            BookingResponseHandler(model),
            BookingErrorHandler(model)
        )
    }
}
