/*
 * Routes every smooth-scroll request through FixedSpeedSmoothScroller, whose per-pixel speed
 * depends only on screen density. host must be assigned before any smooth scroll, because reading
 * an unset lateinit property throws.
 */
package com.zensavel.mobile

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class FixedSpeedStaggeredLayoutManager internal constructor() : StaggeredGridLayoutManager(0, 0) {
    internal lateinit var host: ABSearchBusViewKt
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val fixedSpeedSmoothScroller: RecyclerView.SmoothScroller =
            FixedSpeedSmoothScroller(host)
        Log.e("Scroll Position", "$position")
        fixedSpeedSmoothScroller.targetPosition = position
        startSmoothScroll(fixedSpeedSmoothScroller)
    }
}
