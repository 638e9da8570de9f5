/*
 * Fills and shows a tooltip inside an already inflated view, then hides it after a timeout. The
 * content comes from a plain message with optional title, border and colour, or from an
 * ABInfoOverlayResponse, or both. The msg branch runs first and the response branch second, so
 * when both are given the response's title, colour and subtitles overwrite what msg set. Tapping
 * the outer layout or the cancel icon hides both the outer layout and the main card. A background
 * thread waits out the timeout and then hides the tooltip on the UI thread, unless a later call
 * has since claimed it.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.app.abhibus.R
import com.clevertap.android.sdk.Utils
import kotlin.concurrent.thread

class CustomDialog {
    fun showToolTip(
        view: View?,
        response: ABInfoOverlayResponse?,
        context: Context?,
        msg: String?,
        messageTitle: String?,
        borderFlag: String?,
        textColor: String?
    ) {
        // Default display time in milliseconds; a timer in the response, given in seconds,
        // replaces it.
        var timeout = 5000
        val toolTipSportTitle = view!!.findViewById<ABCustomTextView>(R.id.messageToolTipTextView)
        val toolTipInfoTitle = view.findViewById<ABCustomTextView>(R.id.messageTitleToolTipTextView)
        val singleMessageTextView: TextView = view.findViewById<ABCustomTextView>(R.id.singleMessageToolTipTextView)
        val toolTipGuidelinesLayout: LinearLayout = view.findViewById(R.id.toolTipGuidelinesLayout)
        val cancelIconImageView: ImageView = view.findViewById(R.id.cancelIconImageView)
        val toolAlertLayout: LinearLayout = view.findViewById(R.id.toolAlertLayout)
        val rootLinearLayout: LinearLayout = view.findViewById(R.id.rootLinLayout)
        val mainLayout: LinearLayout = view.findViewById(R.id.mainlayout)
        val infoOverListLayout: ViewGroup = view.findViewById<LinearLayout>(R.id.infoOverListLayout)

        cancelIconImageView.setOnClickListener {
            mainLayout.visibility = View.GONE
        }
        // The outer layer is shown on every call, even when both msg and response are null.
        rootLinearLayout.visibility = View.VISIBLE
        rootLinearLayout.setOnClickListener {
            rootLinearLayout.visibility = View.GONE
            mainLayout.visibility = View.GONE
        }
        // Closing hides the outer layer as well as the card, the same as tapping the outer layer.
        cancelIconImageView.setOnClickListener {
            rootLinearLayout.visibility = View.GONE
            mainLayout.visibility = View.GONE
        }
        if (msg != null) {
            mainLayout.visibility = View.VISIBLE
            toolTipGuidelinesLayout.visibility = View.VISIBLE
            toolAlertLayout.visibility = View.GONE
            toolTipInfoTitle.visibility = View.GONE
            singleMessageTextView.text = msg
            // The title view was hidden just above, so a null or empty title keeps it hidden.
            if (messageTitle != null && messageTitle != "") {
                toolTipInfoTitle.visibility = View.VISIBLE
                toolTipInfoTitle.text = messageTitle
            }
            // Only null is checked, so any flag value switches to the bordered background.
            if (borderFlag != null) {
                toolTipGuidelinesLayout.background =
                    context?.getDrawable(R.drawable.rounded_tooltip_border)
            }
            if (textColor != null) {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for anything it can't parse, which propagates out of
                // this method.
                toolTipInfoTitle.setTextColor(Color.parseColor(textColor))
                singleMessageTextView.setTextColor(Color.parseColor(textColor))
                cancelIconImageView.setColorFilter(Color.parseColor(textColor))
            }
        }
        if (response != null) {
            if (response.timer != null && response.timer.length > 0) {
                // Seconds to milliseconds: "3" becomes 3000; a non-numeric timer throws
                // NumberFormatException from toInt.
                timeout = response.timer.toInt() * 1000
            }
            if (response.messageTitle != null && response.messageTitle.length > 0) {
                toolTipInfoTitle.text = response.messageTitle
                toolTipInfoTitle.visibility = View.VISIBLE
            }
            mainLayout.visibility = View.VISIBLE
            rootLinearLayout.visibility = View.VISIBLE
            toolTipGuidelinesLayout.visibility = View.VISIBLE
            toolAlertLayout.visibility = View.GONE
            // Clears rows from any earlier call so subtitle rows don't stack up across calls.
            infoOverListLayout.removeAllViews()
            if (response.textColor != null && response.textColor.length > 0) {
                toolTipInfoTitle.setTextColor(Color.parseColor(response.textColor))
                singleMessageTextView.setTextColor(Color.parseColor(response.textColor))
                cancelIconImageView.setColorFilter(Color.parseColor(response.textColor))
            }
            // One subtitle goes into the single message view; two or more become one inflated row
            // each in the list, and the single message view keeps whatever text it already had.
            if (response.messageSubTitle.size > 0) {
                if (response.messageSubTitle.size == 1) {
                    if (response.textColor != null && response.textColor.length > 0) {
                        singleMessageTextView.setTextColor(Color.parseColor(response.textColor))
                    }
                    singleMessageTextView.textSize = 16f
                    singleMessageTextView.text = response.messageSubTitle[0]
                } else {
                    for (seatpolicy in response.messageSubTitle) {
                        // Inflated without a parent, so the row gets the list layout's default
                        // layout params when addView adds it.
                        val seatPolicyView = LayoutInflater.from(context)
                            .inflate(R.layout.row_termsconditionsinfo_seat, null, false)
                        val textTitle =
                            seatPolicyView.findViewById<ABCustomTextView>(R.id.info_list)
                        // As in the checks above, an empty colour string is skipped.
                        if (response.textColor != null && response.textColor.length > 0) {
                            textTitle.setTextColor(Color.parseColor(response.textColor))
                        }
                        textTitle.textSize = 16f
                        textTitle.text = seatpolicy
                        infoOverListLayout.addView(seatPolicyView)
                    }
                }
            } else {
                // With no subtitles the response title becomes the message body and the separate
                // title view is hidden.
                toolTipInfoTitle.visibility = View.GONE
                singleMessageTextView.text = response.messageTitle
            }
        }
        // Hide the tooltip on the UI thread once the timeout has elapsed, unless it was shown again since
        val showToken = Any()
        // Each call stores a new object under this key, and the delayed check compares by
        // identity, so only the thread from the latest call can hide the tooltip.
        rootLinearLayout.setTag(R.id.rootLinLayout, showToken)
        // Sleeping on a separate thread keeps the UI thread free; the view changes are posted back
        // to the UI thread because views must be touched there.
        thread {
            Thread.sleep(timeout.toLong())
            println("test")
            Utils.runOnUiThread {
                if (rootLinearLayout.getTag(R.id.rootLinLayout) === showToken) {
                    mainLayout.visibility = View.GONE
                    rootLinearLayout.visibility = View.GONE
                }
            }
        }
    }

    companion object
}
