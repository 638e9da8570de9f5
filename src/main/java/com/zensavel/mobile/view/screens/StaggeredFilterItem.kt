/*
 * Builds the content lambda for a lazy staggered grid, with one clickable filter row and a spacer
 * for each filter. A click writes the new checked value onto the filter object itself and then
 * updates the shared viewMoreOpen and panelOpen states before notifying the caller.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensavel.mobile.datamodel.FilterModel

/**
 * For the clicked filter to be counted in the check below, it must be the same object found in
 * allFilters. For example, if every filter is unchecked and an unselected one gets checked, any()
 * returns true and panelOpen becomes true.
 */
@OptIn(ExperimentalFoundationApi::class)
fun buildStaggeredItem(
    items: List<FilterModel>,
    allFilters: List<FilterModel>,
    onCheckChanged: (FilterModel, Boolean) -> Unit,
    viewMoreOpen: MutableState<Boolean>,
    panelOpen: MutableState<Boolean>
): LazyStaggeredGridScope.() -> Unit = {
    items(items) { item ->
        SelectedFilterRow(
            filter = item,
            onClick = { checked ->
                item.isChecked = checked

                viewMoreOpen.value = item.isSelected

                // open the panel when any filter is checked but not selected
                val anyChecked = allFilters.any { it.isChecked && !it.isSelected }
                panelOpen.value = anyChecked

                onCheckChanged(item, checked)
            }
        )
        // The spacer is inside the per-item block, so each row carries its own 8 dp gap below it.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
