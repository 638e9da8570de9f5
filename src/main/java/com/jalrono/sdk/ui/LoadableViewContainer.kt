/*
 * Layout that shows one of three views, for content, a loading spinner or an error panel,
 * according to the current Status, and logs how long the spinner stayed up. Setting status hides
 * the view of the old status and shows the view of the new one. The three views are looked up
 * lazily, so the first switch that touches them moves the content child into the container and
 * wires the error buttons to onRetry and onGoBack.
 */
package com.jalrono.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import com.jalrono.sdk.IdRes
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.LayoutResourceIds
import com.jalrono.sdk.analytics.AnalyticsEvent

internal class LoadableViewContainer(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    init {
        inflate(context, LayoutResourceIds.firstId, this)
    }

    var onRetry: (() -> Unit)? = null
    var onGoBack: (() -> Unit)? = null

    private var loadingStartTime: LoadingStartTime? = null

    var status: Status = ContentStatus
        set(value) {
            // The old view is hidden before the new one is shown, so if both statuses map to the
            // same view it ends up visible.
            viewForStatus(field).visibility = GONE
            viewForStatus(value).visibility = VISIBLE

            if (value is Loading) {
                // Only the first of consecutive Loading statuses starts the clock, so progress
                // updates do not reset the measured time.
                if (loadingStartTime == null) {
                    loadingStartTime = LoadingStartTime(value.referrer)
                }
            } else {
                // Leaving Loading logs one SpinnerTime event with the elapsed milliseconds, then
                // clears the start so the next load is timed afresh.
                loadingStartTime?.let {
                    JalronoSdk.getInstance().eventSink.log(AnalyticsEvent.create(
                        "SpinnerTime",
                        referrer = it.referrer,
                        value = it.elapsedMillis()))
                    loadingStartTime = null
                }
            }
            field = value
        }

    @VisibleForTesting
    internal val contentView: View by lazy {
        // The view at child index 1 is moved out of this layout into the container group and sized
        // to fill it.
        val view = getChildAt(1)
        removeView(view)
        view.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.visibility = VISIBLE
        findViewById<ViewGroup>(IdRes.container).addView(view)
        view
    }

    @VisibleForTesting
    internal val loadingView: ProgressBar by lazy {
        findViewById<ProgressBar>(IdRes.loading).apply {
            visibility = View.GONE
        }
    }

    @VisibleForTesting
    internal val errorView: View by lazy {
        findViewById<View>(IdRes.error).apply {
            visibility = View.GONE
            findViewById<Button>(IdRes.retry).setOnClickListener {
                onRetry?.invoke()
            }

            findViewById<Button>(IdRes.goBack).setOnClickListener {
                onGoBack?.invoke()
            }
        }
    }

    private fun viewForStatus(status: Status): View =
            when (status) {
                is Loading -> loadingView
                is ContentStatus -> contentView
                is Failed -> errorView
            }

}
