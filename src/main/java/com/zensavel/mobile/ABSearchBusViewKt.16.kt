/*
 * Lifecycle, navigation-drawer and date-picker callbacks for an activity showing bus search
 * results, with a few flag accessors. Resume starts a countdown on the header's recent-filter
 * layout, while pause and destroy hide it, so the countdown runs only while the screen is in the
 * foreground. Closing the drawer rebuilds filters from the chips, and destroy clears the filters
 * held in SERPFiltersUtil. A new intent that carries a changed date finishes this instance and
 * starts a fresh one with that intent.
 */
package com.zensavel.mobile

import android.content.Intent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.adapter.SortByAdapter2
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import java.util.ArrayList

// Part 16 of a long class: the tail of the search-results screen. It handles drawer
// events, intent handling on new launches, resume and pause lifecycle work, and the
// setters and getters for the list state. Members used here and declared elsewhere:
//   private fun rebuildFiltersFromChips()
//   private fun getViewModel(): ABSearchBusViewModelKt
//   private fun getAppPreferences(): AppPreferences
//   private fun startCountdown(view: View)
//   private fun hideCountdown()
//   fun bindResumeBooking()
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener, SearchResultsListener,
    DrawerLayout.DrawerListener, JourneyDatePickerListener,
    OfferSelectionListener, CompactModeListener, ActionListener {
    interface Callback {
        fun onAction()
    }

    private var topOperatorFilters: ArrayList<FilterModel>? = null
    private var busTypeFilterApplied = false
    private var expandedKsLayout = false
    private var isDateChanged = false
    /**
     * Must be assigned before onSearchDataReady runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment
    private var drawerLayout: DrawerLayout? = null
    lateinit var adapter: SortByAdapter2
    /**
     * Must be set before onDrawerSlide or onResume, because both read views from it.
     */
    private lateinit var binding: ActivityAbSearchBinding

    override fun onDestroy() {
        super.onDestroy()
        // The filters held in SERPFiltersUtil outlive this activity, so they are cleared here and
        // a later search does not start with this screen's filters.
        SERPFiltersUtil.clearFilters()
        viewModel.onScreenDestroyed()
        hideCountdown()

    }

    override fun onDrawerClosed(drawerView: View) {
        // Filters are rebuilt from the chips when the drawer closes, so changes made in the drawer
        // apply only after it is shut.
        rebuildFiltersFromChips()
        AppPreferences.getInstance()
            .trackEvent("onDrawerClosed", "onDrawerClosed")
    }

    override fun onDrawerOpened(drawerView: View) {
        AppPreferences.getInstance()
            .trackEvent("onDrawerOpened", "onDrawerOpened")
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // DrawerListener calls this many times during a single swipe, so the keyboard is hidden as
        // soon as the drawer starts moving.
        appPreferences.hideKeyboard(this)
        val moveFactor: Float = binding.emptyLayout.translationX
        // The drawer view is moved to the front of the DrawerLayout's children and a new layout
        // pass is requested, so the drawer draws over the other children.
        drawerLayout?.bringChildToFront(drawerView)
        drawerLayout?.requestLayout()
        AppPreferences.getInstance().trackEvent("onDrawerSlide", "onDrawerSlide")
    }

    override fun onDrawerStateChanged(newState: Int) {
        AppPreferences.getInstance().trackEvent("onDrawerStateChanged", "onDrawerStateChanged")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            val bundleExtra = intent?.getBundleExtra("searchInfo")
            val onwardJourneyAbSearchData =
                (bundleExtra?.getSerializable("searchBundle") as ABSearchBundle?)?.onwardJourneyAbSearchData
            // Only an intent with a "dateChange" extra restarts the screen; any other new intent
            // changes nothing here.
            if (intent?.getStringExtra("dateChange") != null) {
                onwardJourneyAbSearchData?.jDate = intent.getStringExtra("dateChange")
                // "serviceData" is removed from the activity's current intent, not from the
                // incoming one.
                getIntent()?.removeExtra("serviceData")
                finish()
                startActivity(intent)
            }
        } catch (exception: Exception) {
            // Any exception, such as a ClassCastException from the cast to ABSearchBundle, is
            // printed and swallowed, and the screen stays as it was.
            exception.printStackTrace()
        }
    }

    public override fun onPause() {
        super.onPause()
        hideCountdown()
    }

    public override fun onResume() {
        super.onResume()
        startCountdown(binding.headerInclude.recentFilterLayout)

        // The resume-booking view is bound only when paymentUiConfig and its uiTripDetailType are
        // non-null, uiTripDetailType is not "0" in any case, and the view model reports it not yet
        // shown. For example, a uiTripDetailType of "0" skips it.
        if (AppPreferences.getInstance().paymentUiConfig != null && AppPreferences.getInstance().paymentUiConfig.uiTripDetailType != null && !AppPreferences.getInstance().paymentUiConfig.uiTripDetailType.equalsIgnoreCase(
                "0"
            ) && !viewModel.isResumeBookingShown()
        ) {
            bindResumeBooking()
        }
    }

    fun getSerpLoaded(): Boolean {
        return expandedKsLayout

    }

    fun getRefreshing(): Boolean {
        return busTypeFilterApplied

    }

    fun getDateChanged(): Boolean {
        return isDateChanged
    }

    fun setFilterModels(filterModels: ArrayList<FilterModel>?) {
        this.topOperatorFilters = filterModels
    }

    override fun onSearchDataReady(abSearchData: ABSearchData) {
        // The view model gets the new date first, then the picker sheet is closed.
        viewModel.onJourneyDateSelected(abSearchData)
        journeyDatePickerBottomSheetFragment.dismiss()
    }

}
