package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

internal class ResumeBookingAction(
    private val fragment: ABMainFragment,
    private val data: ABResumeBookingData?
) : () -> Unit {
    /**
     * Only resumes when the network is up and no resume is already under way; otherwise it shows
     * a snackbar or does nothing.
     */
    override fun invoke() {
        if (AppPreferences.getInstance().isNetworkConnected) {
            if (!fragment.pendingRefresh) {
                // The flag is set before resumeBooking runs.
                fragment.pendingRefresh = true
                fragment.resumeBooking(data)
            }
        } else {
            fragment.showSnackbar(fragment.getString(R.string.no_internet_connection))
        }
    }
}
