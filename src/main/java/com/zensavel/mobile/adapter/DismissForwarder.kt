/*
 * Zero-argument callback that forwards straight to the adapter's viewAllClickEvent.
 */
package com.zensavel.mobile.adapter

internal class DismissForwarder(private val adapter: ABBusesListAdapter) : () -> Unit {
    override fun invoke() {
        adapter.viewAllClickEvent.invoke()
    }
}
