/*
 * Shows a LoadableViewContainer by fading it in while sliding it in from the right over half a
 * second.
 */
package com.jalrono.sdk.webview

import android.view.View
import com.jalrono.sdk.ui.LoadableViewContainer

internal class SlideInAnimation(private val loadableViewContainer: LoadableViewContainer): Showable {

    private var animated = false

    override fun show() {
        // Later calls do nothing, so the animation never replays.
        if (animated) return

        with(loadableViewContainer) {
            alpha = 0.0f
            translationX = 1080f
            visibility = View.VISIBLE
            animate()
                .translationX(0f)
                .alpha(1.0f)
                .setDuration(500L)
                .start()
        }

        animated = true
    }
}
