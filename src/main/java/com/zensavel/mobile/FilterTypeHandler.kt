/*
 * Applies the given filter string through the host's view model, then marks a fixed ignore key.
 */
package com.zensavel.mobile

import kotlin.jvm.functions.Function1

internal class FilterTypeHandler(private val host: ABSearchBusViewKt) : Function1<String, Unit> {
    override fun invoke(it: String) {
        host.viewModelOf().applyFilter(it)
        host.viewModelOf().markFilterIgnored("edge_return_srp_filter_ignore")
    }
}
