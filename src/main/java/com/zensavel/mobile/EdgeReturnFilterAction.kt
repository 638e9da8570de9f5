/*
 * Applies the offer's operator ids as a seat filter, passing true only when ref holds true (null
 * counts as false), then tracks an event; a null or empty operatorId list does nothing, not even
 * the event.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import java.util.concurrent.atomic.AtomicReference

internal class EdgeReturnFilterAction(
    private val info: EdgeReturnOfferInfo,
    private val activity: ABSearchBusViewKt,
    private val ref: AtomicReference<Boolean?>
) : Function0<Unit> {
    override fun invoke() {
        if (info.operatorId != null && info.operatorId!!.size > 0) {
            activity.viewModelOf().applySeatFilter(ArrayList<Int?>(info.operatorId!!), ref.get() == true)
            activity.viewModelOf().trackEvent("edge_return_srp_filter_avail")
        }
    }
}
