/*
 * Suspend lambda that deletes every stored pricing-insight route whose search_date is earlier than
 * the given date.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPricingInsightRoute
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

class DeleteOldRoutesCoroutine(private val searchDate: String) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The date is bound to the placeholder as a query argument rather than spliced into the
        // SQL text.
        SugarRecord.deleteAll(ABPricingInsightRoute::class.java, "search_date < ?", searchDate)
    }
}
