package com.zensavel.mobile.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Nudges the list forward and back to hint that it can be scrolled
internal class SmoothScrollCoroutine(
    private val holder: ABBusesListAdapter.RtcHeaderViewHolder,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Goes to position 3 and returns to 0 after 400 ms; the delay lets the first scroll show
     * before reversing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        holder.recyclerView.smoothScrollToPosition(3)
        delay(400L)
        holder.recyclerView.smoothScrollToPosition(0)
    }
}
