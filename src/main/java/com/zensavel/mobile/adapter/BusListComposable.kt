/*
 * Adapts the end-of-results composable for one row position, routing its view-all action to the
 * adapter's rtcViewAllClickEvent.
 */
package com.zensavel.mobile.adapter

import androidx.compose.runtime.Composable
import com.zensavel.mobile.view.screens.EndOfResultsScreen

class BusListComposable(private val position: Int, private val adapter: ABBusNewAdapter) {
    @Composable
    operator fun invoke() {
        EndOfResultsScreen({ adapter.rtcViewAllClickEvent() }, position)
    }
}
