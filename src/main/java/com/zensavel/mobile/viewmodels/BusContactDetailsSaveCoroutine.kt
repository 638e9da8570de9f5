/*
 * Persists a trip's bus partner and crew contact entries as a suspend block run in a coroutine
 * scope. Each entry in either list gets the trip's ticket number, or an empty string when that is
 * null, plus a type tag, before its own save call. A null model or an empty list saves nothing for
 * that list.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail
import kotlinx.coroutines.CoroutineScope

internal class BusContactDetailsSaveCoroutine(
    private val model: ABTripDetail?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model?.getBusPartnerDetails() != null && model.getBusPartnerDetails()!!.size > 0) {
            for (busContactDetails in model.getBusPartnerDetails()!!) {
                busContactDetails.title = busContactDetails.title
                busContactDetails.value = busContactDetails.value
                busContactDetails.setTicket(model.getTicketNo() ?: "")
                // The literal tag marks these rows as partner contacts, while the crew loop below
                // tags its rows "crew".
                busContactDetails.type = "partner"
                busContactDetails.save()
            }
        }
        if (model?.getCrewDetails() != null && model.getCrewDetails()!!.size > 0) {
            for (busContactDetails in model.getCrewDetails()!!) {
                busContactDetails.name = busContactDetails.name
                busContactDetails.contactNumber = busContactDetails.contactNumber
                busContactDetails.setTicket(model.getTicketNo() ?: "")
                busContactDetails.type = "crew"
                busContactDetails.save()
            }
        }
    }
}
