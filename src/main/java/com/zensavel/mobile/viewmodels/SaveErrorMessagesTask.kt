/*
 * Replaces the stored payment error messages with those from an initial flags response. The scope
 * argument is not used.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class SaveErrorMessagesTask(
    private val response: ABInitialFlagsModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delete always runs, so a null or empty list leaves the table empty. Each entry is
        // then saved on its own.
        SugarRecord.deleteAll(ABPaymentErrorMessage::class.java)
        if (response.errorMessages != null && response.errorMessages!!.isNotEmpty()) {
            for (feedback in response.errorMessages!!) {
                feedback.save()
            }
        }
    }
}
