/*
 * Stamps the trip's ticket number onto each of its non-refundable fare cancellation records, sets
 * login_status to "1" and saves each one; it runs as a coroutine body and ignores the scope.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABTripDetail
import kotlinx.coroutines.CoroutineScope

internal class TripNonRefundFareCancelSaveCoroutine(private val tripDetail: ABTripDetail) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty list means nothing is written, and null entries are skipped.
        if (tripDetail.getNonRefundFareCanceldetails() != null && tripDetail.getNonRefundFareCanceldetails().size > 0) {
            for (abNonRefundCancelResponse: ABNonRefundCancelResponse? in tripDetail.getNonRefundFareCanceldetails()) {
                if (abNonRefundCancelResponse != null) {
                    // With no ticket on the trip, the record keeps its own ticketNo.
                    if (tripDetail.getTicketNo() != null) {
                        abNonRefundCancelResponse.ticketNo = tripDetail.getTicketNo()
                    }
                    abNonRefundCancelResponse.login_status = "1"
                    abNonRefundCancelResponse.save()
                }
            }
        }
    }

}
