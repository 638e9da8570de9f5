/*
 * Forwards a filter choice and its selected flag, plus the fixed row position, to the adapter's
 * operatorClickEvent.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.FilterModel

internal class FilterSelectionForwarder(
    private val adapter: ABBusesListAdapter,
    private val position: Int,
) : (FilterModel, Boolean) -> Unit {
    override fun invoke(filteredItem: FilterModel, isSelected: Boolean) {
        adapter.operatorClickEvent.invoke(position, filteredItem, isSelected)
    }
}
