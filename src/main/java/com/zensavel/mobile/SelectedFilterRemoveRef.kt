/*
 * Two-argument callback forwarding a removed filter and its caller-supplied source string to
 * onSelectedFilterRemove, unlike NoResultsFilterRemoval, which always passes "no_results".
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

internal class SelectedFilterRemoveRef(private val receiver: ABSearchBusViewKt) :
    (ABSelectedFilterModel, String) -> Unit {
    override fun invoke(selectedFilter: ABSelectedFilterModel, source: String) {
        removeSelectedFilter(selectedFilter, source)
    }

    private fun removeSelectedFilter(selectedFilter: ABSelectedFilterModel, source: String) {
        receiver.onSelectedFilterRemove(selectedFilter, source)
    }
}
