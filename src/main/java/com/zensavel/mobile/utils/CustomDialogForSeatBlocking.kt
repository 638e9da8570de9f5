/*
 * Builds a bottom-sheet dialog telling the user their seat hold has ended, for either a fragment
 * host or an activity host. Each public entry point forwards to its own private builder. The two
 * builders differ only in the button action: one casts the context to ABFinalPaymentFragment and
 * calls onSeatBlockResult, the other casts it to ABPaymentActivity and opens seat selection. Text
 * is filled only for the type "timerDialog", in any letter case, and the response can override the
 * default sub-message and main message. Exceptions thrown while building are caught and printed,
 * so a failed build shows no dialog instead of crashing.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class CustomDialogForSeatBlocking {

    companion object {

        @JvmStatic
        fun showSeatBlockForFragment(
            context: Context,
            type: String,
            response: PaymentErrorMessageModel?,
        ) {
            buildSeatBlockDialog(context, type, response)
        }
        /**
         * Same contract as showSeatBlockForFragment, but the button action expects an
         * ABPaymentActivity context.
         */
        @JvmStatic
        fun showSeatBlockForActivity(
            context: Context,
            type: String,
            response: PaymentErrorMessageModel?,
        ) {
            buildSeatBlockDialogForActivity(context, type, response)
        }

        private fun buildSeatBlockDialog(
            context: Context,
            type: String,
            response: PaymentErrorMessageModel?,
        ) {
            try {
                val dialog = BottomSheetDialog(context)
                dialog.setContentView(R.layout.custom_dialog_seat_block)

                val titleTextView = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
                val subMessageTextView = dialog.findViewById<ABCustomTextView>(R.id.subMessageTextView)
                val mainMessageTextView = dialog.findViewById<ABCustomTextView>(R.id.mainMessageTextView)
                val iconImageView = dialog.findViewById<ImageView>(R.id.iconImageView)
                val animationView = dialog.findViewById<LottieAnimationView>(R.id.animationView)
                val button = dialog.findViewById<CardView>(R.id.searchButton)
                val mainButtonTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
                // This label is overwritten by buttonMessage further down; for any type other than
                // timerDialog it ends up empty.
                mainButtonTextView!!.text = "View Buses"

                var title = ""
                var subMessage = ""
                var mainMessage = ""
                var buttonMessage = ""
                // Only one case exists: any other type leaves all four strings empty, the dialog
                // cancelable, and the icon and animation views untouched.
                when {
                    type.equals("timerDialog", ignoreCase = true) -> {
                        // Back and outside taps can't dismiss it, so the button is the only way to
                        // leave.
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        title = "Oops!"
                        subMessage = "Please select tour seat(s) again"
                        buttonMessage = "Select seats"
                        // This string is markup, rendered by Html.fromHtml below, with the middle
                        // part coloured differently from the rest.
                        mainMessage = "<font color=#000000>Your Booking time of</font> <br><font color=#dc635b> 10 mins </font><font color=#000000>has expired</font>"
                        response?.let {
                            // The first subtitle replaces the default sub-message only if the list
                            // is non-empty and that entry is non-null; a non-null messageTitle
                            // replaces the whole main message and is parsed as HTML too.
                            if (it.messageSubTitle.isNotEmpty()) {
                                it.messageSubTitle.get(0)?.let {
                                    subMessage = it
                                }
                            }
                            it.messageTitle?.let {
                                mainMessage = it
                            }
                        }
                        // Shows a looping timer animation in place of the static icon; if either
                        // view is missing from the layout, the !! throws and the catch below stops
                        // the dialog from being shown.
                        animationView!!.visibility = View.VISIBLE
                        iconImageView!!.visibility = View.GONE
                        animationView.setAnimation(R.raw.timer)
                        animationView.loop(true)
                        animationView.playAnimation()
                    }
                }

                // FROM_HTML_MODE_LEGACY on API 24 and up matches how the deprecated one-argument
                // call renders on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mainMessageTextView!!.text = Html.fromHtml(mainMessage, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    mainMessageTextView!!.text = Html.fromHtml(mainMessage)
                }
                titleTextView!!.text = title
                subMessageTextView!!.text = subMessage
                mainButtonTextView.text = buttonMessage

                // Dismisses first, then hands control back to the host with a null result.
                button!!.setOnClickListener {
                    dialog.dismiss()
                    // The context must be an ABFinalPaymentFragment; this runs later in the click
                    // handler, outside the try block, so a failing cast is not caught by it.
                    val activity = context as ABFinalPaymentFragment
                    activity.onSeatBlockResult(null)
                }

                dialog.show()

            } catch (e: Exception) {
                // Failures from view lookups, the !! checks or loading the animation are only
                // logged, and no dialog appears.
                e.printStackTrace()
            }
        }

        /**
         * Builds the same dialog as buildSeatBlockDialog, with the same text rules; only the
         * button action differs.
         */
        private fun buildSeatBlockDialogForActivity(
            context: Context,
            type: String,
            response: PaymentErrorMessageModel?,
        ) {
            try {
                val dialog = BottomSheetDialog(context)
                dialog.setContentView(R.layout.custom_dialog_seat_block)

                val titleTextView = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
                val subMessageTextView = dialog.findViewById<ABCustomTextView>(R.id.subMessageTextView)
                val mainMessageTextView = dialog.findViewById<ABCustomTextView>(R.id.mainMessageTextView)
                val iconImageView = dialog.findViewById<ImageView>(R.id.iconImageView)
                val animationView = dialog.findViewById<LottieAnimationView>(R.id.animationView)
                val button = dialog.findViewById<CardView>(R.id.searchButton)
                val  mainButtonTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
                mainButtonTextView!!.text = "View Buses"

                var title = ""
                var subMessage = ""
                var mainMessage = ""
                var buttonMessage = ""
                when {
                    type.equals("timerDialog", ignoreCase = true) -> {
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        title = "Oops!"
                        subMessage = "Please select tour seat(s) again"
                        buttonMessage = "Select seats"
                        mainMessage = "<font color=#000000>Your Booking time of</font> <br><font color=#dc635b> 10 mins </font><font color=#000000>has expired</font>"
                        response?.let {
                            if (it.messageSubTitle.isNotEmpty()) {
                                it.messageSubTitle.get(0)?.let {
                                    subMessage = it
                                }
                            }
                            it.messageTitle?.let {
                                mainMessage = it
                            }
                        }
                        animationView!!.visibility = View.VISIBLE
                        iconImageView!!.visibility = View.GONE
                        animationView.setAnimation(R.raw.timer)
                        animationView.loop(true)
                        animationView.playAnimation()
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mainMessageTextView!!.text = Html.fromHtml(mainMessage, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    mainMessageTextView!!.text = Html.fromHtml(mainMessage)
                }
                titleTextView!!.text = title
                subMessageTextView!!.text = subMessage
                mainButtonTextView.text = buttonMessage

                button!!.setOnClickListener {
                    dialog.dismiss()
                    // The context must be an ABPaymentActivity; as in the fragment variant, this
                    // cast runs in the click handler, outside the try block.
                    val activity = context as ABPaymentActivity
                    activity.openSeatSelectionScreen(null)
                }

                dialog.show()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
