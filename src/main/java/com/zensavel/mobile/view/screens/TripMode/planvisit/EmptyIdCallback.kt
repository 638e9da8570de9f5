/*
 * Adapts onSelect to a no-argument callback that always passes an empty id.
 */
package com.zensavel.mobile.view.screens.TripMode.planvisit

internal class EmptyIdCallback(
    private val onSelect: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onSelect("")
    }
}
