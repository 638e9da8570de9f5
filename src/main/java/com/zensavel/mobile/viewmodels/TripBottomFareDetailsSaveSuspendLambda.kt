/*
 * Marks each fare payment source of a trip with the trip's ticket number, its order id and
 * loginStatus "1", then saves it as its own row. A null or empty farePaymentSources list saves
 * nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail
import kotlinx.coroutines.CoroutineScope

internal class TripBottomFareDetailsSaveSuspendLambda(
    private val tripDetail: ABTripDetail
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (tripDetail.farePaymentSources != null &&
            tripDetail.farePaymentSources.size > 0
        ) {
            for (fareObj in tripDetail.farePaymentSources) {
                if (fareObj != null) {
                    // A null ticketNo or order_id on the trip keeps whatever value the fare object
                    // already has.
                    if (tripDetail.ticketNo != null) {
                        fareObj.ticketNo = tripDetail.ticketNo
                    }
                    if (tripDetail.order_id != null) {
                        fareObj.order_id = tripDetail.order_id
                    }
                    if(fareObj.amount!=null){
                        fareObj.amount = fareObj.amount
                    }

                    if(fareObj.title!=null){
                        fareObj.title = fareObj.title
                    }

                    if(fareObj.type!=null){
                        fareObj.type = fareObj.type
                    }

                    if(fareObj.fareType!=null){
                        fareObj.type = fareObj.type
                    }
                    if(fareObj.pgMode!=null){
                        fareObj.pgMode = fareObj.pgMode
                    }

                    fareObj.loginStatus = "1"
                }
                // The safe call means null entries in the list are passed over without saving.
                fareObj?.save()
            }
        }
    }
}
