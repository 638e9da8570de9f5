package com.zensavel.mobile.fragments

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.ProgressBar

/**
 * Fills a progress bar as the countdown runs and dismisses the dialog when it ends.
 */
class ProgressCountdownTimer(
    private val totalMillis: Long,
    countDownInterval: Long,
    private val progressBar: ProgressBar,
    private val activity: ABConfirmationActivity,
    private val dialog: Dialog
) : CountDownTimer(totalMillis, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Shows elapsed time as a percentage; for example, with totalMillis 10000 and 7500 left,
        // (10000 - 7500) / 10000 × 100 = 25.
        val progress = ((totalMillis - millisUntilFinished).toFloat() / totalMillis.toFloat() * 100).toInt()
        progressBar.progress = progress
    }

    override fun onFinish() {
        progressBar.progress = 0
        // The dialog is not dismissed once the activity is finishing.
        if (!activity.isFinishing) {
            dialog.dismiss()
        }
    }
}
