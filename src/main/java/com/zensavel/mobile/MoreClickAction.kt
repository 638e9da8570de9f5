/*
 * Handler that logs an instream_more_click event typed with the travels string, then simulates a
 * click on the header filter button followed by one on the travels tab.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

import java.util.HashMap

internal class MoreClickAction(
  private val screen: ABSearchBusViewKt
) : Function0<Unit> {
  override fun invoke() {
    val eventVal = HashMap<String, Any>()
    eventVal["type"] = screen.resources.getString(R.string.travels)
    SERPFiltersUtil.trackEvent("instream_more_click", eventVal, false)
    screen.binding.headerInclude.filterButton.performClick()
    screen.binding.filterInclude.travelsTab.performClick()
  }
}
