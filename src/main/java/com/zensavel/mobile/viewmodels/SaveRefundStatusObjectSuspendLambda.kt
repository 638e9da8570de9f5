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
    private val fetchedStatus: ABRefundStatusObj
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
            if(fetchedStatus.refundStatus!=null){
                this.refundStatus = fetchedStatus.refundStatus
            }

            if(fetchedStatus.refundStatusColor!=null){
                this.refundStatusColor = fetchedStatus.refundStatusColor
            }

            if(fetchedStatus.isFCAssuredOpted!=null){
                this.isFCAssuredOpted = fetchedStatus.isFCAssuredOpted
            }
        }

        // A new row is saved on every call; earlier status rows for the ticket are not removed
        // here.
        refundStatusObj.save()

        val abRefundStatusObj = ArrayList<ABRefundStatusArr>()
        if (fetchedStatus.refundStatusArr != null && fetchedStatus.refundStatusArr!!.size > 0) {
            // Old details are cleared only when the new list is non-empty, so an empty list keeps
            // the previous rows. The delete matches the ticketNo argument, while the saved details
            // take fetchedStatus.ticketNo when set.
            SugarRecord.deleteAll(
                ABRefundStatusArr::class.java,
                "login_status = ? AND ticket_no = ?",
                "1",
                ticketNo
            )
            for (detailObj in fetchedStatus.refundStatusArr!!) {
                if (detailObj != null) {
                    if(fetchedStatus.ticketNo!=null){
                        detailObj.ticketNo = fetchedStatus.ticketNo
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
