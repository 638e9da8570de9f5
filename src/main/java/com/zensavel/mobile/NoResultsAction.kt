/*
 * Callback calling setFilterVisible(false) on the activity, with source "no_results".
 */
package com.zensavel.mobile

internal class NoResultsAction(private val activity: ABSearchBusViewKt) : Function0<Unit> {
    override fun invoke() {
        activity.setFilterVisible(false, "no_results")
    }
}
