/*
 * Chip-removal callback for the no-results screen: passes the removed filter to
 * onSelectedFilterRemove with the source fixed to "no_results".
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

internal class NoResultsFilterRemoval(private val activity: ABSearchBusViewKt) :
    (ABSelectedFilterModel) -> Unit {
    override fun invoke(selectedData: ABSelectedFilterModel) {
        activity.onSelectedFilterRemove(selectedData, "no_results")
    }
}
