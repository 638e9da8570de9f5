/*
 * Handles selection callbacks and back navigation for the bus search-results screen. Choosing a
 * banner or the header in onSelectionChanged stores the banner index in
 * viewModel.selectedFilterIndex, toggles the banner spacers and scrolls the pickup list.
 * onBackPressed later reads that index to undo the selection before it will leave the screen. A
 * price-insight pick becomes a list of selected-filter models, always ending with a low-to-high
 * price sort, which is posted to SERPFiltersUtil's LiveData. Plain setters let other code push
 * swipe origin, price range, banner and filter flags into the activity's state.
 */
package com.zensavel.mobile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.adapter.SortByAdapter2
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Excerpt: one section of the search-results activity. It covers the banner
// and price-insight selection callbacks, the property setters, the
// back-press handling for the filter drawer, and the banner positioning.
// Members used here but declared in other parts of the class:
//   fun setLoading(loading: Boolean)
//   val viewModel: ABSearchBusViewModelKt
//   fun handleRequestResult()
//   fun setToolbarMargin(setToFullScreen: Boolean?)
//   fun applyDeepLinkFilter()
//   fun positionView(view: View, i2: Int, i3: Int, z1: Boolean)
//   val serpLoaded: Boolean
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener,
    SearchResultsListener, DrawerLayout.DrawerListener,
    JourneyDatePickerListener,
    OfferSelectionListener, CompactModeListener, ActionListener {
    /**
     * Set by onSelectionChanged to whether the latest selection was a banner rather than the
     * header.
     */
    private var expandedKsLayout: Boolean = false
    private var bottomSheetState: ListMode = ListMode.EXPANDED
    private var bannerVisible: Boolean = false

    private var destinationCity: String? = null

    private var filterSelected: Boolean = false
    /**
     * Tri-state flag: only an explicit true makes back press finish with result 12312, while null
     * and false both fall through to the login check.
     */
    private var appIndex: Boolean? = null
    private var resultsListAdapter: ABBusesListAdapter? = null
    private var lastRefreshTime: Long = 0
    var topOperatorFilters: ArrayList<FilterModel>? = null

    var serviceDetails: ABServiceDetails? = null

    fun setSwipeStartX(swipeStartX: Float) {
        this.swipeStartX = swipeStartX
    }

    fun setSwipeStartY(swipeStartY: Float) {
        this.swipeStartY = swipeStartY
    }

    fun setPriceRange(priceRange: Pair<Double, Double>) {
        this.priceRange = priceRange
    }

    fun setBannerVisible(bannerVisible: Boolean) {
        this.bannerVisible = bannerVisible
    }

    fun setFilterSelected(filterSelected: Boolean) {
        this.filterSelected = filterSelected
    }

    /**
     * Swipe origin coordinates, written only through the public setters above; Kotlin lets members
     * be declared after the functions that use them.
     */
    private var swipeStartX = 0f
    private var swipeStartY = 0f
    /**
     * Stays null until setPriceRange is called.
     */
    private var priceRange: Pair<Double, Double>? = null
    fun setSelectedFilterModels(selectedFilterModel: ArrayList<FilterModel>) {
        this.selectedFilterModel = selectedFilterModel
    }

    /**
     * Holds the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    private var selectedFilterModel: ArrayList<FilterModel>? = null

    private var filterBanners: List<FilterBannerModel> = mutableListOf()
    /**
     * Resolved on first access, after which the same AppPreferences.instance is reused by this
     * activity.
     */
    private val appPreferences by lazy { AppPreferences.instance }
    private var searchId: String? = null
    private var busTypeFilterApplied = false
    private var hasLoaded = false
    /**
     * Must be assigned before any callback below runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAbSearchBinding


    lateinit var priceSlider: RangeSlider


    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Example: isBanner=true, index=3 sets selectedFilterIndex to 3, leaves the spacers hidden,
     * turns loading off and scrolls to item 3. With isBanner=false, selectedFilterIndex becomes
     * null, the banners and spacers are shown, loading turns on and the list scrolls to 0.
     */
    override fun onSelectionChanged(index: Int, isBanner: Boolean) {
        // Re-enables vertical scrolling on every selection; nothing happens if the layout manager
        // is still null.
        layoutManager?.setVerticalScrollEnabled(true)
        expandedKsLayout = isBanner
        viewModel.selectedFilterIndex = if (isBanner) index else null

        // Both spacers are hidden up front, and only the header path below shows them again.
        setVisibleOrGone(binding.extraSpaceAboveBanner, false)
        setVisibleOrGone(binding.extraSpaceBelowBanner, false)
        // Explicit Dispatchers.Main dispatches the block to the main thread, so it runs after this
        // callback returns, and it is cancelled if the activity's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            var b=false
            if (!isBanner) {
                setVisibleOrGone(binding.bannersLayout, true)
                setVisibleOrGone(binding.extraSpaceAboveBanner, true)
                setVisibleOrGone(binding.extraSpaceBelowBanner, true)
                setVisibleOrGone(binding.bannersRecyclerView, true)
                b=true

            }
            // Loading is switched on exactly when the header was chosen and off for a banner.
            setLoading(b)

            // Stored heights under 5 take the deferred path, where no positionView call happens;
            // otherwise scrolling and banner positioning run right away.
            if (appPreferences.bannerHeight < 5) {
                try {
                    // Banner height is not known yet, so wait for the banner layout pass
                    binding.bannersLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener removes itself before scrolling so the scroll fires
                                // after a single layout pass, not on every later relayout.
                                binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                binding.pickupRecyclerView.smoothScrollToPosition(if (isBanner) index else 0)
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    if (binding.pickupRecyclerView != null) {
                        if (isBanner) {
                            binding.pickupRecyclerView.apply {
                                // The banner scroll is queued as another main-thread coroutine,
                                // while the header branch posts its scroll to the view instead.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    binding.pickupRecyclerView.smoothScrollToPosition(index)
                                }
                            }
                            // The banners layout is positioned with the stored height and 1 only
                            // once the results have loaded.
                            if (serpLoaded) {
                                positionView(
                                    binding.bannersLayout,
                                    AppPreferences.instance.bannerHeight,
                                    1,
                                    true
                                )
                            }
                        } else {
                            binding.pickupRecyclerView.apply {
                                post {
                                    binding.pickupRecyclerView.smoothScrollToPosition(0)
                                }
                            }

                            // The header path repositions the banners only when rating banners
                            // exist, results have not loaded yet and no filter is selected; a null
                            // response or list skips this.
                            viewModel.serviceListResponse?.fiterBannersRatings?.let {
                                if (it.isNotEmpty() && !serpLoaded && SERPFiltersUtil.selectedFilterCount == 0) {
                                    positionView(
                                        binding.bannersLayout,
                                        0,
                                        AppPreferences.instance.bannerHeight,
                                        true
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Builds up to two Bus Type entries plus a fixed price sort. Example: first = (a, b) and
     * second = null give [model(b, a, Bus Type), model(SORT_PRICE_LTH, SORT_PRICE_LTH, Sort By)].
     */
    override fun onPriceInsightFilterSelected(
        finalFilterId: Pair<Pair<String?, String?>, Pair<String?, String?>?>,
        stringName: String
    ) {
        viewModel.updateFilterName(stringName)
        viewModel.logEvent("price_insight_filter_name")
        val selectedFilter = mutableListOf<ABSelectedFilterModel>()
        finalFilterId.first?.let { value ->
            val v1 = value.first
            val v2 = value.second
            // Only the first pair marks a filter as applied and sets busTypeFilterApplied; the
            // second pair adds an entry without touching either flag.
            SERPFiltersUtil.setFilterApplied(true)
            busTypeFilterApplied = true
            selectedFilter.add(ABSelectedFilterModel(v2, v1, "Bus Type", 0))
        }
        finalFilterId.second?.let { value ->
            val v1 = value.first
            val v2 = value.second
            selectedFilter.add(ABSelectedFilterModel(v2, v1, "Bus Type", 0))
        }

        selectedFilter.add(ABSelectedFilterModel("SORT_PRICE_LTH", "SORT_PRICE_LTH", "Sort By", 0))
        viewModel.updatePriceInsightApplied(true)
        // Observers receive a fresh ArrayList copy of the local list, delivered later on the main
        // thread because postValue is asynchronous.
        SERPFiltersUtil.selectedFiltersLiveData.postValue(ArrayList(selectedFilter))

    }

    /**
     * Shows the pickup list and removes the drop list from layout.
     */
    fun showResultsView() {
        binding.pickupRecyclerView.visibility = View.VISIBLE
        binding.dropRecyclerView.visibility = View.GONE
    }

    lateinit var sortByAdapter: SortByAdapter2


    private var layoutManager: LinearLayoutManagerWithSmoothScroller? = null
    private var drawerWasOpen: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 7032 with RESULT_OK triggers handleRequestResult; any other request, or a
        // cancelled result, is only passed to super.
        if (requestCode == 7032 && resultCode == Activity.RESULT_OK) {
            handleRequestResult()
        }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout != null) {
            // The drawer is closed here only when it is open at the END edge and drawerWasOpen is
            // true. For a logged-in passenger this also finishes the screen, but a guest stays on
            // it.
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.END) && drawerWasOpen) {
                binding.drawerLayout.closeDrawer(GravityCompat.END)
                setToolbarMargin(false)
                drawerWasOpen = false
                if (appPreferences.isLoggedInPassenger()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    applyDeepLinkFilter()
                    // The user travels as a Serializable extra under the key user. setResult is
                    // called before finish so that the caller receives it.
                    bundle.putSerializable("user", appPreferences.user)
                    intent.putExtras(bundle)
                    setResult(1001, intent)
                    finish()
                }
            } else {

                // A pending banner selection is undone first. The adapter gets a click at that
                // index, the event label becomes the filter's name and then header, the close
                // event is logged and the screen stays open.
                if (viewModel.selectedFilterIndex != null) {
                    val selectedIndex = viewModel.selectedFilterIndex
                    selectedIndex?.let { index ->
                        resultsListAdapter?.itemClick(index)
                        viewModel.updateEventLabel(resultsListAdapter?.filterList?.get(index)?.filterName.toString())
                    }
                    viewModel.selectedFilterIndex = null
                    viewModel.updateEventLabel("header")
                    viewModel.logEvent("srp_rtc_close")
                    return
                }
                // Records the onward-journey string as the selection source before any result is
                // set.
                appPreferences.setSourceOfSelection(resources.getString(R.string.from_onward_journy))
                // Order matters: appIndex true wins with 12312, then a logged-in passenger gets
                // 1001 with the user, and everyone else gets 1000.
                if (appIndex == true) {
                    setResult(12312)
                    finish()
                } else if (appPreferences.isLoggedInPassenger()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    applyDeepLinkFilter()
                    bundle.putSerializable("user", appPreferences.user)
                    intent.putExtras(bundle)
                    setResult(1001, intent)
                    finish()
                } else {
                    // Guests get an empty Intent, so no user extra is returned.
                    setResult(1000, Intent())
                    finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Declares a single callback, onAction, which takes no arguments.
     */
    interface Callback2 {
        fun onAction()
    }


}
