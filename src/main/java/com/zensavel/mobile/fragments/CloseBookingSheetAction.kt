package com.zensavel.mobile.fragments

internal class CloseBookingSheetAction(@JvmField val fragment: ABMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.hideSectionsFor()
        // Counts how many times this sheet has been closed.
        fragment.viewModel.rbCloseCount = fragment.viewModel.rbCloseCount + 1
        fragment.viewModel.trackEvent("rb_close")
    }
}
