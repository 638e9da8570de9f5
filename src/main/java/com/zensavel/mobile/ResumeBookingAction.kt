/*
 * Click callback that resumes a saved booking at most once. When online, it sets
 * isResumeBookingInitiated before calling resumeBooking, so repeat taps are ignored. When offline,
 * it shows a no-connection message instead.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

internal class ResumeBookingAction(
  private val screen: ABSearchBusViewKt,
  private val resumeBookingData: ABResumeBookingData
) : Function0<Unit?> {
  override fun invoke() {
    if (AppPreferences.getInstance().isNetworkConnected) {
      if (!screen.isResumeBookingInitiated) {
        screen.isResumeBookingInitiated = true
        screen.resumeBooking(resumeBookingData)
      }
    } else {
      screen.showMessage(
        screen.resources.getString(R.string.no_internet_connection), true)
    }
  }
}
