/*
 * Fills a lazy list from fare entries, passing only entries with an amount above zero to the
 * fragment's forwardLabeledValue in the assured-black color with a false flag.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.res.colorResource
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.app.abhibus.R

internal class PositiveFareListContent(
    private val fares: List<ABFareObjResponse>?,
    private val fragment: ABBottomSheetTicketDetailFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // A null fare list becomes empty, so no rows are emitted.
        val itemList = fares ?: emptyList()
        lazyListScope.itemsIndexed(itemList) { _, item ->
            if (item.amount.toDouble() > 0.0) {
                fragment.forwardLabeledValue(
                    item.title,
                    item.amount,
                    colorResource(R.color.assured_black_color_text),
                    false
                )
            }
        }
    }
}
