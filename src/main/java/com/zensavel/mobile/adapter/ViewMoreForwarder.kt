/*
 * Zero-argument callback that forwards straight to the adapter's viewMoreClickEvent.
 */
package com.zensavel.mobile.adapter

internal class ViewMoreForwarder(private val adapter: ABBusesListAdapter) : () -> Unit {
    override fun invoke() {
        adapter.viewMoreClickEvent.invoke()
    }
}
