/*
 * Flips the view model's loading flag and passes the new value on to the fragment's
 * setDisabledFlag.
 */
package com.zensavel.mobile.view.screens

internal class ToggleExpandedAction(
    private val model: MyViewModel,
    private val fragment: ABBottomSheetTicketDetailFragment
) : () -> Unit {
    override fun invoke() {
        model.loading.value = !(model.loading.value as Boolean)
        // Read after the write, so the fragment gets the flipped value.
        fragment.setDisabledFlag(model.loading.value as Boolean)
    }
}
