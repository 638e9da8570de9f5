/*
 * Callback that forwards the chosen filter list unchanged to the adapter's applyClickEvent.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.FilterModel

internal class SelectedListForwarder(private val adapter: ABBusesListAdapter) : (List<FilterModel>) -> Unit {
    override fun invoke(selectedList: List<FilterModel>) {
        adapter.applyClickEvent.invoke(selectedList)
    }
}
