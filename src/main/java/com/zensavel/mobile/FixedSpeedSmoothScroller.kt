package com.zensavel.mobile

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class FixedSpeedSmoothScroller internal constructor(context: ABSearchBusViewKt) : LinearSmoothScroller(context) {
    /**
     * With densityDpi 420 this gives about 8.3 ms per pixel.
     */
    private val speedNumerator = 3500f

    // Milliseconds per pixel; a larger numerator gives a slower scroll
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return speedNumerator / displayMetrics.densityDpi
    }
}
