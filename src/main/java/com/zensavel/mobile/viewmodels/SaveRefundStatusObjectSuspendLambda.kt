package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRefundStatusArr
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Saves a fresh refund status row for the ticket, then replaces that ticket's stored detail rows.
 */
internal class SaveRefundStatusObjectSuspendLambda(
    private val ticketNo: String?,
    private val order_id: String?,
    private val pRefundStatusObj: ABRefundStatusObj
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Local copies, so that inside apply they are not taken for the receiver's properties
        val ticketNo = this.ticketNo
        val order_id = this.order_id

        val refundStatusObj = ABRefundStatusObj().apply {
            if (ticketNo != null) {
                this.ticketNo = ticketNo
            }
            if (order_id != null) {
                this.order_id = order_id
            }
            // Defaults to "1" when the response carries no refundStatus.
            this.refundStatus = "1"
            if(pRefundStatusObj.refundStatus!=null){
                this.refundStatus = pRefundStatusObj.refundStatus
            }

            if(pRefundStatusObj.refundStatusColor!=null){
                this.refundStatusColor = pRefundStatusObj.refundStatusColor
            }

            if(pRefundStatusObj.isFCAssuredOpted!=null){
                this.isFCAssuredOpted = pRefundStatusObj.isFCAssuredOpted
            }
        }

        // A new row is saved on every call; earlier status rows for the ticket are not removed
        // here.
        refundStatusObj.save()

        val abRefundStatusObj = ArrayList<ABRefundStatusArr>()
        if (pRefundStatusObj.refundStatusArr != null && pRefundStatusObj.refundStatusArr!!.size > 0) {
            // Old details are cleared only when the new list is non-empty, so an empty list keeps
            // the previous rows. The delete matches the ticketNo argument, while the saved details
            // take pRefundStatusObj.ticketNo when set.
            SugarRecord.deleteAll(
                ABRefundStatusArr::class.java,
                "login_status = ? AND ticket_no = ?",
                "1",
                ticketNo
            )
            for (detailObj in pRefundStatusObj.refundStatusArr!!) {
                if (detailObj != null) {
                    if(pRefundStatusObj.ticketNo!=null){
                        detailObj.ticketNo = pRefundStatusObj.ticketNo
                    }
                    // Detail rows are marked "1", matching the login_status filter used by the
                    // delete above.
                    detailObj.loginStatus = "1"
                    abRefundStatusObj.add(detailObj)
                }
            }
            SugarRecord.saveInTx(abRefundStatusObj)
        }
    }
}
