/*
 * Hides the fragment's sections, raises the view model's rb close count by one, then tracks an
 * rb_close event.
 */
package com.zensavel.mobile.fragments

internal class CloseBookingSheetAction(@JvmField val fragment: ABMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.hideSections()
        fragment.viewModel.setRbCloseCount(fragment.viewModel.getRbCloseCount() + 1)
        fragment.viewModel.trackEvent("rb_close")
    }
}
