/*
 * Suspend lambda that saves a pricing-insight route built from the view model's current source,
 * destination and journey date, with the last field set to "true".
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPricingInsightRoute
import kotlinx.coroutines.CoroutineScope

class SaveRouteCoroutine(private val kt: ABSearchBusViewModelKt) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // If searchData is null, all three fields become null but the record is still saved.
        ABPricingInsightRoute(
            kt.searchData?.sourceId,
            kt.searchData?.destinationId,
            kt.searchData?.jDate,
            "true"
        ).save()
    }
}
