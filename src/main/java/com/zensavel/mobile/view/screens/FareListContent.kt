/*
 * Fills a lazy list with one row per fare entry, passing each entry's title, its amount as text,
 * the discount-green color and a true flag to the fragment's forwardLabeledValue.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.res.colorResource
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.app.abhibus.R

internal class FareListContent(
    private val fares: List<ABFareObjResponse>?,
    private val fragment: ABBottomSheetTicketDetailFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // A null fare list becomes empty, so no rows are emitted instead of failing.
        val itemList = fares ?: emptyList()
        lazyListScope.itemsIndexed(itemList) { _, item ->
            fragment.forwardLabeledValue(
                item.title,
                item.amount.toString(),
                colorResource(R.color.discount_green_color),
                true
            )
        }
    }
}
