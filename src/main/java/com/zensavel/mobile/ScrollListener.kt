/*
 * Scroll listener that hides the header's locationRequested view once the list moves horizontally.
 * A vertical-only scroll (dx of 0) leaves it as it is.
 */
package com.zensavel.mobile

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollListener internal constructor(
  private val screen: ABSearchBusViewKt
) : RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    if (dx > 0 || dx < 0) {
      screen.binding.headerInclude.locationRequested.visibility = View.GONE
    }
  }
}
