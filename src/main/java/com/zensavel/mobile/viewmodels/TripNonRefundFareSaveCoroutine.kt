/*
 * Gives each of the trip's non-refundable fare records the trip's ticket number, sets loginStatus
 * to "1" and saves it, as a coroutine body that ignores its scope.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABTripDetail
import kotlinx.coroutines.CoroutineScope

internal class TripNonRefundFareSaveCoroutine(private val tripDetail: ABTripDetail) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null or empty lists and null entries result in no writes.
        if (tripDetail.getNonRefundFareDdetails() != null && tripDetail.getNonRefundFareDdetails().size > 0) {
            for (abNonRefundDareResponse: ABNonRefundDareResponse? in tripDetail.getNonRefundFareDdetails()) {
                if (abNonRefundDareResponse != null) {
                    if (tripDetail.getTicketNo() != null) {
                        abNonRefundDareResponse.ticketNo = tripDetail.getTicketNo()
                    }
                    abNonRefundDareResponse.loginStatus ="1"
                    abNonRefundDareResponse.save()
                }
            }

        }
    }

}
