/*
 * Serves as a LazyListScope content block that emits one PlaceCard per widget in list order, each
 * wired to onSelect for plan clicks.
 */
package com.zensavel.mobile.view.screens.TripMode.planvisit

import androidx.compose.foundation.lazy.LazyListScope
import com.zensavel.mobile.datamodel.WidgetData

internal class WidgetRowBuilder(
    private val widgets: List<WidgetData>,
    private val onSelect: (String) -> Unit,
    private val changedBits: Int,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(this.widgets.size) {
            val widget = widgets[it]
            PlaceCard(
                place = widget,
                onPlanClick = onSelect
            )
        }
    }
}
