/*
 * Counts down the resume-booking window once per second and writes the remaining time as mm:ss
 * into the fragment's second value text view. When it finishes, it hides the timer through the
 * view model and hides the text view, lays the banner out again, and clears the stored quick
 * booking.
 */
package com.zensavel.mobile.fragments

import android.os.CountDownTimer
import android.view.View

import com.zensavel.mobile.utils.AppPreferences

class ResumeCountdownTimer(
    millisInFuture: Long,
    @JvmField
    val fragment: ABMainFragment
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        fragment.viewModel.setRbTimerVisible(false)
        fragment.dataBinding.secondValueTextView.visibility = View.GONE
        fragment.adjustBannerLayout()
        AppPreferences.getInstance().setQuickBooking(null)
    }

    override fun onTick(millisUntilFinished: Long) {
        // If updating the view throws, the exception is printed and only that tick is skipped, so
        // the countdown keeps running.
        try {
            // Remaining time shown as mm:ss
            val seconds = (millisUntilFinished / 1000).toInt()
            // Seconds are rounded down, e.g. 125,900 ms gives 125 s, which is shown as 02:05.
            val newMinutes = seconds / 60
            val newSeconds = seconds % 60
            fragment.dataBinding.secondValueTextView.text = String.format(
                    "%02d",
                    newMinutes
            ) + ":" + String.format("%02d", newSeconds) + "\nmins"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
