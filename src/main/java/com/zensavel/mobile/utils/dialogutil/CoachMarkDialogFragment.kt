/*
 * Shows a full-screen, transparent dialog from the fragment_full_screen_dialog layout and reports
 * to an optional ActionListener. Call setListener before showing; if it is never called, every
 * listener call is skipped. Any touch on the root view closes the dialog, while a click on the
 * Lottie view closes it and also asks the listener to retry. The window is sized to match its
 * parent when the dialog is created, and again in onStart.
 */
package com.zensavel.mobile.utils.dialogutil

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.adapter.ActionListener
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R

class CoachMarkDialogFragment : DialogFragment() {

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    private var listener: ActionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_full_screen_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any touch on the overlay dismisses it
        view.setOnTouchListener { touchView, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is consumed: it performs a click, then dismisses. Other actions
                // return false and are left to the view.
                touchView.performClick()
                dismiss()
                true
            } else {
                false
            }
        }
        val compactImageView=view.findViewById<LottieAnimationView>(R.id.compactImageView)
        compactImageView.setOnClickListener {
            // dismiss() also reaches the onDismiss override below, which notifies the listener as
            // well.
            dismiss()
            listener?.onDismiss()
            listener?.onRetry()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Make it fullscreen
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ) // Explicitly set layout
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        // Make the dialog full screen
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            if (dialog.window != null) {
                // This runs after super.onStart has shown the dialog, so the full-screen size is
                // applied again to the showing window.
                dialog.window!!.setLayout(width, height)
            }
        }
    }
}
