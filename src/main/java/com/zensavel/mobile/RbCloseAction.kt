/*
 * Closes the rb card, advances the sort index, and tracks "rb_close".
 */
package com.zensavel.mobile

internal class RbCloseAction(private val activity: ABSearchBusViewKt) : Function0<Unit> {
    override fun invoke() {
        activity.dismissRbCard()
        val viewModel = activity.viewModelOf()
        // A null or non-numeric selectedPageIndex counts as 0: "2" gives 3, null gives 1.
        viewModel.setSortIndex((viewModel.selectedPageIndex?.toIntOrNull() ?: 0) + 1)
        activity.viewModelOf().trackEvent("rb_close")
    }
}
