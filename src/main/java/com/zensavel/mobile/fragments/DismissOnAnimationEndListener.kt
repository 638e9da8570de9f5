package com.zensavel.mobile.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.fragment.app.DialogFragment

/**
 * Closes the sheet once its one-shot animation (the cancellation tick) has played to the end.
 */
internal class DismissOnAnimationEndListener(private val sheet: DialogFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (sheet.isAdded) {
            sheet.dismissAllowingStateLoss()
        }
    }
}
