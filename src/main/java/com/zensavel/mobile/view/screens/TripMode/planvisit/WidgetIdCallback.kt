/*
 * Adapts onSelect to a no-argument callback that passes the bound widget's id each time it runs.
 */
package com.zensavel.mobile.view.screens.TripMode.planvisit

import com.zensavel.mobile.datamodel.WidgetData

internal class WidgetIdCallback(
    private val onSelect: (String) -> Unit,
    private val widget: WidgetData,
) : () -> Unit {

    override fun invoke() {
        this.onSelect(this.widget.id)
    }
}
