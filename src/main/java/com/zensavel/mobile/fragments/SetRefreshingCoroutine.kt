/*
 * Applies status only while a refresh is already showing, so it never starts one.
 */
package com.zensavel.mobile.fragments

val setRefreshingCoroutine: (ABTripsFragmentNew, Boolean) -> Unit = { self, status ->
    if (self.swipeRefreshLayout.isRefreshing) {
        self.swipeRefreshLayout.isRefreshing = status
    }
}
