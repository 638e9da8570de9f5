/*
 * Composable content showing FiltersNoResultScreen for the selected filters; its two callbacks
 * call setFilterVisible(false) or remove one chip on the activity, both tagged "no_results".
 */
package com.zensavel.mobile

import androidx.compose.runtime.Composable
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.view.screens.FiltersNoResultScreen

internal class FilterChipsContent(
    private val selectedFilters: ArrayList<ABSelectedFilterModel>,
    private val activity: ABSearchBusViewKt
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FiltersNoResultScreen(
            selectedFilters,
            NoResultsAction(activity),
            NoResultsFilterRemoval(activity)
        )
    }
}
