/*
 * Reacts to scrolling of the search results list: every state change goes to
 * updateBannerVisibility, and each vertical scroll, when an adapter exists, the filter banner is
 * enabled and the end drawer is closed, collapses every filter item, refreshes the adapter on a
 * later frame, tracks "srp_rtc_close" and calls animateExpansion on the content layout from 0 to
 * the stored banner height. Scrolling down also hides locationRequested and animates only when no
 * filter is selected; scrolling up always animates.
 */
package com.zensavel.mobile

import android.view.View
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil

class SearchScrollListener(private val activity: ABSearchBusViewKt) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> println("SCROLL_STATE_TOUCH_SCROLL")
            RecyclerView.SCROLL_STATE_SETTLING -> println("SCROLL_STATE_FLING")
            else -> Unit
        }
        // Runs for every state, including IDLE, after the logging above.
        activity.updateBannerVisibility(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        when {
            dy > 0 -> {
                println("Scrolled Downwards")
                val binding = activity.binding
                binding.headerInclude.locationRequested.visibility = View.GONE

                if (activity.listAdapter != null &&
                    AppPreferences.getInstance().isFilterBannerEnabled &&
                    !activity.binding.drawerLayout.isDrawerOpen(GravityCompat.END)
                ) {
                    activity.isAnimating = false
                    // The filter at the page number index names the page; a missing adapter or
                    // list yields the string "null", since null.toString() is "null".
                    activity.viewModelOf().getPageNumber()?.let { pageNum ->
                        val pageName = activity.listAdapter?.filterList?.get(pageNum.toInt())?.getFilterName()
                        activity.viewModelOf().setPageName(pageName.toString())
                    }
                    activity.viewModelOf().setPageSize(null)
                    activity.listAdapter?.filterList?.forEach { it.isExpanded = false }

                    try {
                        // Deferring with post keeps notifyDataSetChanged out of the scroll
                        // callback, where RecyclerView throws IllegalStateException for adapter
                        // changes; the try only covers posting, not the refresh itself.
                        recyclerView.post { refreshAdapterUp(activity) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Overwrites the filter name set above, right before the close event is
                    // tracked.
                    activity.viewModelOf().setPageName("onScroll")
                    activity.viewModelOf().trackEvent("srp_rtc_close")

                    // Downward scrolls animate only while no SERP filter is selected; the upward
                    // branch below animates regardless.
                    if (SERPFiltersUtil.selectedFilterCount == 0) {
                        val binding = activity.binding
                        activity.animateExpansion(
                            binding.contentLayout,
                            0,
                            AppPreferences.getInstance().bannerHeight,
                            true
                        )
                    }
                }
            }

            dy < 0 -> {
                if (activity.listAdapter != null &&
                    AppPreferences.getInstance().isFilterBannerEnabled &&
                    !activity.binding.drawerLayout.isDrawerOpen(GravityCompat.END)
                ) {
                    activity.isAnimating = false
                    // Same steps as the downward branch, except that locationRequested stays
                    // visible.
                    activity.viewModelOf().getPageNumber()?.let { pageNum ->
                        val pageName = activity.listAdapter?.filterList?.get(pageNum.toInt())?.getFilterName()
                        activity.viewModelOf().setPageName(pageName.toString())
                    }

                    activity.viewModelOf().setPageSize(null)
                    activity.listAdapter?.filterList?.forEach { it.isExpanded = false }

                    try {
                        recyclerView.post { refreshAdapterDown(activity) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    activity.viewModelOf().setPageName("onScroll")
                    activity.viewModelOf().trackEvent("srp_rtc_close")

                    val binding = activity.binding
                    activity.animateExpansion(
                        binding.contentLayout,
                        0,
                        AppPreferences.getInstance().bannerHeight,
                        true
                    )
                }
                println("Scrolled Upwards")
            }

            else -> println("No Vertical Scrolled")
        }
    }

    /**
     * Both refresh helpers rebind all rows so the cleared isExpanded flags show.
     */
    private fun refreshAdapterUp(activity: ABSearchBusViewKt) {
        activity.listAdapter?.notifyDataSetChanged()
    }

    private fun refreshAdapterDown(activity: ABSearchBusViewKt) {
        activity.listAdapter?.notifyDataSetChanged()
    }
}
