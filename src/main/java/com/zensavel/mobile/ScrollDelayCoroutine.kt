/*
 * Disables scrolling on the activity, smooth-scrolls the pickup list to index, and re-enables
 * scrolling 1500 ms later.
 */
package com.zensavel.mobile

import kotlinx.coroutines.delay

internal suspend fun scrollDelayCoroutine(activity: ABSearchBusViewKt, index: Int) {
    activity.setScrollEnabled(false)
    val binding = activity.binding
    // Posted to the view's queue; the delay below suspends the coroutine instead of blocking that
    // thread.
    binding.pickupRecyclerView.post {
        smoothScrollTo(activity, index)
    }
    delay(1500)
    activity.setScrollEnabled(true)
}

private fun smoothScrollTo(activity: ABSearchBusViewKt, index: Int) {
    val binding = activity.binding
    binding.pickupRecyclerView.smoothScrollToPosition(index)
}
