/*
 * Ends the loading UI: true dismisses the progress dialog, false stops swipe refresh.
 */
package com.zensavel.mobile.fragments

val refreshCompleteCoroutine: (ABTripsFragmentNew, Boolean) -> Unit = { self, status ->
    if (status) {
        self.dismissProgressDialog()
    } else {
        self.swipeRefreshLayout.isRefreshing = false
        self.dismissLoadingDialog()
    }
}
