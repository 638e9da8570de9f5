/*
 * Attaches the trip's ticket number to each refund option record, sets login_status to "1" and
 * saves it; the class is usable directly as a coroutine body, with the scope unused.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.RefundStatusResponse
import kotlinx.coroutines.CoroutineScope

internal class TripRefundFareSaveCoroutine(private val tripDetail: ABTripDetail) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (tripDetail.getRefundOptions() != null && tripDetail.getRefundOptions().size > 0) {
            for (refundStatusResponse: RefundStatusResponse? in tripDetail.getRefundOptions()) {
                if (refundStatusResponse != null) {
                    // A null trip ticket leaves the record's ticketNo as it was, and null entries
                    // are skipped entirely.
                    if (tripDetail.getTicketNo() != null) {
                        refundStatusResponse.ticketNo = tripDetail.getTicketNo()
                    }
                    refundStatusResponse.login_status = "1"
                    refundStatusResponse.save()
                }
            }

        }

    }

}
