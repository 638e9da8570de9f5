/*
 * Copies a trip's ticket number and order id onto each of its fare detail records, marks each with
 * login status "1" and saves it. Because the class is a suspending function of CoroutineScope, an
 * instance can be passed straight to a coroutine builder, and the scope argument goes unused.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABTripDetail
import kotlinx.coroutines.CoroutineScope

internal class TripFareDetailsSaveCoroutine(private val tripDetail: ABTripDetail) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty fare list saves nothing, and null entries within the list are skipped.
        if (tripDetail.getFareDetails() != null && tripDetail.getFareDetails().size > 0) {
            for (fareResponse: ABFareInfoResponse? in tripDetail.getFareDetails()) {
                if (fareResponse != null) {
                    // Trip values overwrite the record only when present, so a null ticket or
                    // order id on the trip leaves the record's existing value in place.
                    if (tripDetail.getTicketNo() != null) {
                        fareResponse.ticketNo = tripDetail.getTicketNo()
                    }
                    if (tripDetail.getOrder_id() != null) {
                        fareResponse.order_id = tripDetail.getOrder_id()
                    }
                    if (fareResponse.getAmount() != null) {
                        fareResponse.amount = fareResponse.getAmount()
                    }
                    if (fareResponse.getTitle() != null) {
                        fareResponse.title = fareResponse.getTitle()
                    }
                    if (fareResponse.getType() != null) {
                        fareResponse.type = fareResponse.getType()
                    }

                    if (fareResponse.getIsInclusiveFare() != null) {
                        fareResponse.isInclusiveFare =fareResponse.getIsInclusiveFare()
                    }

                    if (fareResponse.getFareType() != null) {
                        fareResponse.type = fareResponse.getType()
                    }

                    fareResponse.loginStatus = "1"
                    fareResponse.save()
                }
            }
        }
    }

}
