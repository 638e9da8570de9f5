/*
 * Runs once, after the next layout pass of the activity's content layout: it stores that layout's
 * measured height in AppPreferences and passes it to animateExpansion. With serviceAdded it also
 * scrolls the pickup list to fromPosition; otherwise it animates only when fiterBannersRatings is
 * non-empty and no SERP filter is selected.
 */
package com.zensavel.mobile

import android.view.ViewTreeObserver
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil

class BannerLayoutListener(
    private val activity: ABSearchBusViewKt,
    private val serviceAdded: Boolean,
    private val fromPosition: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Remove the listener
        activity.binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Get the height and store it
        val height = activity.binding.contentLayout.measuredHeight
        AppPreferences.getInstance().setBannerHeight(height)

        if (serviceAdded) {
            // Posted, so the scroll runs after this callback and after animateExpansion below has
            // already been called.
            activity.binding.pickupRecyclerView.post {
                scrollToPosition(activity, fromPosition)
            }
            activity.animateExpansion(
                activity.binding.contentLayout,
                AppPreferences.getInstance().bannerHeight,
                0,
                true
            )
        } else if (activity.viewModelOf().getServiceListResponse()?.fiterBannersRatings != null) {
            val fiterBannersRatings = activity.viewModelOf().getServiceListResponse()?.fiterBannersRatings
            if (fiterBannersRatings!!.size > 0 &&
                SERPFiltersUtil.selectedFilterCount == 0
            ) {
                activity.animateExpansion(
                    activity.binding.contentLayout,
                    0,
                    AppPreferences.getInstance().bannerHeight,
                    true
                )
            }
        }
    }
    private fun scrollToPosition(activity: ABSearchBusViewKt, position: Int) {
        val binding = activity.binding
        binding.pickupRecyclerView.smoothScrollToPosition(position)
    }
}
