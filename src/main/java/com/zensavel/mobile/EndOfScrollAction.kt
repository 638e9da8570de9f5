/*
 * Callback that asks the screen to fetch the bus list, tagged end_of_scroll.
 */
package com.zensavel.mobile

internal class EndOfScrollAction(
  private val screen: ABSearchBusViewKt
) : Function0<Unit> {
  override fun invoke() {
    screen.fetchBusList(false, "end_of_scroll")
  }
}
