/*
 * Drives the price, recent-filter and applied-filter parts of a bus search results screen, keeping
 * the screen's views, its viewModel's LiveData and the SERPFiltersUtil tracking and selection
 * state in step. Slider moves go through onPriceRangeChanged, which updates the price labels and
 * colours and then, under several value and drawer checks, applies and tracks the price filter.
 * removeFilter handles one applied filter: it records a removal event, tells the viewModel, and
 * then resets that filter type's own list, styling or LiveData before posting a new filter count.
 * binding is lateinit, so every method here needs it assigned before it runs.
 */
package com.zensavel.mobile

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt

/**
 * Implements many listener interfaces, so callers can reach the activity through any of them. The
 * companion helpers get the activity passed in as screen, so they can reach its private fields.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener,
    SearchResultsListener, DrawerLayout.DrawerListener, JourneyDatePickerListener,
    OfferSelectionListener, CompactModeListener, ActionListener {

    private var drawerLayout: DrawerLayout? = null
    private var journeyDatePicker: JourneyDatePickerBottomSheetFragment? = null
    /**
     * Gates price changes in onPriceRangeChanged when isFilterDrawerMode() is true.
     */
    private var drawerWasOpen = false
    /**
     * Reading binding before it is assigned throws UninitializedPropertyAccessException, and every
     * view access below goes through it.
     */
    private lateinit var binding: ActivityAbSearchBinding
    private var lastRefreshTime = 0L
    private var busListRecyclerView: RecyclerView? = null
    private var quickFilterAdapter: QuickFilterAdapter? = null
    private var busesListAdapter: ABBusesListAdapter? = null
    private var filterSelected = false
    /**
     * Only onPriceRangeChanged writes minPrice and maxPrice, from the slider thumbs. They then
     * feed the labels, the colour rule, the apply checks and the tracked value.
     */
    private var minPrice = 0f
    private var maxPrice = 0f
    private var priceFilterResponse: PriceFilterResponse? = null
    private var busList = ArrayList<BusInfoModel>()
    /**
     * Nullable. When it is null, updateFilterBanner hides the recent filter row whatever
     * filterSelected holds.
     */
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = ArrayList()
    private lateinit var filterTitle: String
    /**
     * These are the bounds the colour rule in onPriceRangeChanged compares against. At the default
     * (0.0, 0.0), a minimum can only be below the first bound if it is negative.
     */
    private var priceRange: Pair<Double, Double> = Pair(0.0, 0.0)

    interface Callback2 {
        fun onAction()
    }

    companion object {

        /**
         * Reads both thumbs of the range slider rather than the single value passed in. It stores
         * them, marks changed sides in SERPFiltersUtil, refreshes the labels, then decides whether
         * to apply the filter.
         */
        private fun onPriceRangeChanged(
            screen: ABSearchBusViewKt,
            slider: RangeSlider,
            value: Float,
            fromUser: Boolean
        ) {

            val minimumPriceRangeSelected: Int
            val maximumPriceRangeSelected: Int
            // A slider with fewer than two thumbs is read as 0 to 0. That later blocks both the
            // changed flags and applyPriceFilter.
            if (slider.values != null && slider.values.size > 1) {
                minimumPriceRangeSelected = slider.values[0].toInt()
                maximumPriceRangeSelected = slider.values[1].toInt()
            } else {
                minimumPriceRangeSelected = 0
                maximumPriceRangeSelected = 0
            }
            try {
                // Goes from Int to text to Float, so a thumb at 1499.7 becomes 1499 and then
                // 1499f.
                val operatorMinimumPriceRange =
                    minimumPriceRangeSelected.toString().replace(",".toRegex(), "").toFloat()
                screen.minPrice = operatorMinimumPriceRange
                // A minimum of 0 never marks the minimum as changed. A null priceRangeLiveData value compares
                // unequal, so any other minimum counts as changed.
                if (operatorMinimumPriceRange != 0f) {
                    if (operatorMinimumPriceRange != screen.viewModel.priceRangeLiveData.value?.first?.toFloat()) {
                        SERPFiltersUtil.setPriceFilterChanged(isMinPriceChanged = true)
                    }
                }
                val operatorMaximumPriceRange =
                    maximumPriceRangeSelected.toString().replace(",".toRegex(), "").toFloat()
                screen.maxPrice = operatorMaximumPriceRange
                // A maximum of 0 or 100 is never marked changed. Any other value that differs from
                // the LiveData's second value, or meets a null LiveData value, is.
                if (operatorMaximumPriceRange != 0f && operatorMaximumPriceRange != 100f) {
                    if (operatorMaximumPriceRange != screen.viewModel.priceRangeLiveData.value?.second?.toFloat()) {
                        SERPFiltersUtil.setPriceFilterChanged(isMaxPriceChanged = true)
                    }
                }
                // Example: with minPrice 1499f the label reads as the rupee string followed by
                // 1499.
                val minText = screen.getString(R.string.rupee_string) + screen.minPrice.roundToInt()
                screen.binding.filterInclude.minPriceText.text = minText
                val maxText = screen.getString(R.string.rupee_string) + screen.maxPrice.roundToInt()
                screen.binding.filterInclude.maxPriceText.text = maxText
                // Neutral textcolor is used when both thumbs lie outside priceRange, or when the
                // slider is disabled. Otherwise the theme colour is used. Example: priceRange
                // (500.0, 2000.0), thumbs 400 and 2100 give neutral, while 600 and 2100 give the
                // theme colour.
                if ((screen.minPrice < screen.priceRange.first) && (screen.maxPrice > screen.priceRange.second)
                    || !screen.getPriceRangeSeekBar().isEnabled
                ) {
                    screen.binding.filterInclude.minPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.textcolor
                        )
                    )
                    screen.binding.filterInclude.maxPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.textcolor
                        )
                    )
                } else {
                    screen.binding.filterInclude.minPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.mainTheme_color
                        )
                    )
                    screen.binding.filterInclude.maxPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.mainTheme_color
                        )
                    )
                }
                // Runs after the colour check, so a slider disabled by an earlier failure is
                // coloured neutral once more and then re-enabled. isClickable is not restored
                // here.
                screen.getPriceRangeSeekBar().isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
                screen.getPriceRangeSeekBar().isClickable = false
                screen.getPriceRangeSeekBar().isEnabled = false
            }

            // When both raw thumb values equal the pair held by viewModel.priceRangeLiveData, nothing is applied
            // or tracked. A null value never matches, so the method carries on.
            if (minimumPriceRangeSelected.toFloat() == screen.viewModel.priceRangeLiveData.value?.first?.toFloat()) {
                if (maximumPriceRangeSelected.toFloat() == screen.viewModel.priceRangeLiveData.value?.second?.toFloat()) {
                    return
                }
            }

            // A thumb at minimum 0 or maximum 100 skips applying and tracking. Example: thumbs 0
            // and 1500 update the labels only.
            if (screen.minPrice != 0f && screen.maxPrice != 100f) {
                // In drawer mode the filter applies only while the end drawer is open and
                // drawerWasOpen is set. Outside drawer mode it applies at once.
                if (screen.viewModel.isFilterDrawerMode()) {
                    // Applied only while the filter drawer is open
                    if (screen.drawerLayout?.isDrawerOpen(GravityCompat.END) != true || !screen.drawerWasOpen) {
                        return
                    }
                }
                screen.viewModel.applyPriceFilter()
                // Float text makes the tracked value look like "500.0,1500.0".
                SERPFiltersUtil.trackFilterSelection(
                    "Price",
                    "${screen.minPrice},${screen.maxPrice}"
                )
            }
        }

        /**
         * Hides the recent filter row and then drops the stored recent filters by writing an empty
         * list to AppPreferences.
         */
        private fun onClearRecentFilters(screen: ABSearchBusViewKt, view: View) {
            screen.binding.headerInclude.recentFilterLayout.visibility = View.GONE
            // The drawer-closed flag is true only for the duration of the trackEvent call and is
            // reset to false right after. That order is kept so the event is recorded with the
            // flag set.
            SERPFiltersUtil.setDrawerClosed(true)
            SERPFiltersUtil.trackEvent(
                "recent_applied_filter",
                HashMap(),
                false
            )
            SERPFiltersUtil.setDrawerClosed(false)
            AppPreferences.getInstance().recentFilters = arrayListOf()
        }

    }


    private fun setupFilterBannerClick() {
        // Each tap on the header filter button calls toggleFilterDrawer with the tapped view.
        binding.headerInclude.filterButton.setOnClickListener {
            toggleFilterDrawer(this@ABSearchBusViewKt, it)
        }
    }

    private var bannerVisible = false
    /**
     * Always hides the filter banner and sets the list's bottom padding to 250 raw pixels, not dp.
     * The recent filter row is shown only for a non-null selectedFilters while filterSelected is
     * true.
     */
    private fun updateFilterBanner() {
        binding.headerInclude.filterBannerLayout.visibility = View.GONE
        binding.pickupRecyclerView.setPadding(
            binding.pickupRecyclerView.paddingLeft,
            binding.pickupRecyclerView.paddingTop,
            binding.pickupRecyclerView.paddingRight,
            250
        )
        // Cleared before the showcase check, so the showcase here depends only on the
        // isClassicViewShowCase preference.
        bannerVisible = false
        selectedFilters?.let { filters ->
            if (filterSelected) {
                binding.headerInclude.recentFilterLayout.visibility = View.VISIBLE
                binding.headerInclude.appliedFiltersLayout.visibility = View.GONE
                // The recent_applied_filter event is sent each time the row is shown, so repeated
                // calls send repeated events.
                SERPFiltersUtil.trackEvent(
                    "recent_applied_filter",
                    HashMap(),
                    false
                )
                binding.headerInclude.recentFilterText.text = getSelectedFiltersText(filters)
            } else {
                binding.headerInclude.recentFilterLayout.visibility = View.GONE
            }
        } ?: run {
            binding.headerInclude.recentFilterLayout.visibility = View.GONE

        }
        if (AppPreferences.getInstance().isClassicViewShowCase && !bannerVisible) {
            binding.headerInclude.classicViewShowcaseLayout.visibility = View.VISIBLE
            showClassicViewShowcase()
        }
    }

    /**
     * The removal event goes out before any state change, and the loader is shown before the
     * viewModel removes the filter. Each filterType then resets its own UI or LiveData, and the
     * method ends by dismissing the dialog and posting the new filter count. An unmatched
     * filterType skips straight to that ending.
     */
    private fun removeFilter(
        filter: ABSelectedFilterModel,
        originSource: String
    ) {
        // Holds the event properties. filters_removed and origin_source are always set, while
        // bus_route is set only when both city names exist.
        val eventData = hashMapOf<String, Any?>()

        // Requires viewModel.getSearchBundle() to be non-null. bus_route is only added when both names are
        // present, as "source-destination".
        if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null
            && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null
        ) {
            eventData["bus_route"] =
                "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}-" +
                        "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"
        }
        eventData["filters_removed"] = filter.filterDisplay
        eventData["origin_source"] = originSource
        SERPFiltersUtil.trackEvent(
            "filters_remove", eventData, false
        )
        // Round trip is switched off before the filter is removed, on every call.
        viewModel.setRoundTrip(false)
        showLoader()
        viewModel.removeSelectedFilter(filter)

        when (filter.filterType) {
            "Boarding Point" -> {
                filterTitle = resources.getString(R.string.boarding_point)

                viewModel.boardingPointFilters()
                if (!viewModel.boardingPointFilters().value.isNullOrEmpty()) {
                    // Keeps every item whose filterID differs from the removed id, so one removal
                    // drops all duplicates of that id. Example: [A, B, B] with B removed gives
                    // [A]. The stdlib filter returns an ArrayList, which the cast relies on, and
                    // the LiveData must really be a MutableLiveData or the cast throws.
                    val modifiedList =
                        viewModel.boardingPointFilters().value?.filter { it?.filterID != filter.filterId }

                    (viewModel.boardingPointFilters() as MutableLiveData).value = modifiedList as ArrayList<FilterModel>?

                    modifiedList?.let {
                        // Only an emptied list updates the summary and resets the boarding point.
                        // A list that still has entries is simply reposted.
                        if (it.isEmpty()) {
                            filterTitle = resources.getString(R.string.boarding_point)
                            updateFilterSummary(it)
                            resetBoardingPoint()
                        }
                    }
                }
            }

            "Dropping Point" -> {
                filterTitle = resources.getString(R.string.dropingpoint)

                viewModel.droppingPointFilters()
                // Same removal rule as boarding points, applied to the droppingPointFilters() list.
                if (!viewModel.droppingPointFilters().value.isNullOrEmpty()) {
                    // As with boarding points, an id equal to a null filterId would also keep
                    // entries whose filterID is null.
                    val modifiedList =
                        viewModel.droppingPointFilters().value?.filter { it?.filterID != filter.filterId }

                    (viewModel.droppingPointFilters() as MutableLiveData).value = modifiedList as ArrayList<FilterModel>?
                    modifiedList?.let {
                        if (it.isEmpty()) {
                            filterTitle = resources.getString(R.string.dropingpoint)

                            updateFilterSummary(it)
                            resetDroppingPoint()
                        }
                    }
                }
            }

            "Bus Partner" -> {
                filterTitle = resources.getString(R.string.travels)
                viewModel.busPartnerFilters

                // Same removal rule, applied to the busPartnerFilters list. Emptying it resets the filter
                // header.
                if (!viewModel.busPartnerFilters.value.isNullOrEmpty()) {
                    val modifiedList =
                        viewModel.busPartnerFilters.value?.filter { it?.filterID != filter.filterId }

                    (viewModel.busPartnerFilters as MutableLiveData).value = modifiedList as ArrayList<FilterModel>?
                    modifiedList?.let {
                        if (it.isEmpty()) {
                            filterTitle = resources.getString(R.string.travels)
                            updateFilterSummary(it)
                            resetFilterHeader()
                        }
                    }
                }
            }

            "Departure Time" -> {
                // Each known departure window id restyles its own chip. An unknown id changes no
                // styling, but the day and night checks below still run.
                when (filter.filterId) {
                    "isBefore10AMSelected" -> {
                        styleBeforeTenFilter()
                    }

                    "isAfter5PMSelected" -> {
                        styleAfterFiveFilter()
                    }

                    "isAfter11PMSelected" -> {
                        styleNightFilter()
                    }

                    "isAfter10AMSelected" -> {
                        styleAfterTenFilter()
                    }
                }

                // These casts are unchecked. A list that is present but empty clears selection "6"
                // for day or "7" for night, while a missing key leaves the selection unchanged.
                val day =
                    SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Day Time"] as ArrayList<String>?
                day?.let { if (it.size == 0) clearSelectedFilter("6") }

                val night =
                    SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Night Time"] as ArrayList<String>?
                night?.let { if (it.size == 0) clearSelectedFilter("7") }
            }

            "Sort By" -> {
                // Clears the sort in the viewModel, then rebuilds the sort sheet in its "clear"
                // mode.
                viewModel.clearSort()
                setupSortSheet("clear")
            }

            "Bus Type" -> {
                // Ids other than 1, 2, 3, 4 and 15 are left selected, but busTypeListLiveData() is still posted.
                when (filter.filterId) {
                    "1" -> {
                        clearSelectedFilter("1")
                        // map is used only for its side effect. Items are unselected in place and
                        // the returned list is discarded.
                        viewModel.busTypeList().map {
                            if (it.filterId == "1") {
                                it.isSelected = false
                            }
                        }
                    }

                    "2" -> {
                        clearSelectedFilter("2")
                        viewModel.busTypeList().map {
                            if (it.filterId == "2") {
                                it.isSelected = false
                            }
                        }
                    }

                    "3" -> {
                        clearSelectedFilter("3")
                        viewModel.busTypeList().map {
                            if (it.filterId == "3") {
                                it.isSelected = false
                            }
                        }
                    }

                    "4" -> {
                        clearSelectedFilter("4")
                        viewModel.busTypeList().map {
                            if (it.filterId == "4") {
                                it.isSelected = false
                            }
                        }
                    }

                    "15" -> {
                        clearSelectedFilter("15")
                        viewModel.busTypeList().map {
                            if (it.filterId == "15") {
                                it.isSelected = false
                            }
                        }
                    }
                }
                // postValue delivers later on the main thread. The isSelected changes are already
                // made on busTypeList()'s items.
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
            }

            "Price Drop Filter" -> {
                // Unselects the item whose filterId is the literal "Price Drop Filter" inside the
                // same bus type list, then posts that list.
                viewModel.busTypeList().map {
                    if (it.filterId == "Price Drop Filter") {
                        it.isSelected = false
                    }
                }
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
            }

            "Bus Track Filter" -> {
                // Same in-place unselect as above, for the "Bus Track Filter" item.
                viewModel.busTypeList().map {
                    if (it.filterId == "Bus Track Filter") {
                        it.isSelected = false
                    }
                }
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
            }

            "Price" -> {
                // Resets the price range LiveData to the viewModel's full minimum and maximum.
                // Observers get it later, because postValue delivers on the main thread.
                viewModel.priceRangeLiveData
                    .postValue(Pair(viewModel.minPrice(), viewModel.maxPrice()))
            }
        }
        // Runs before the values posted above are delivered, so the dialog can close before
        // observers refresh.
        dismissProgressDialog()
        // The count is read from SERPFiltersUtil after removeSelectedFilter and the per-type
        // resets have run.
        viewModel.filterCountLive.postValue(SERPFiltersUtil.getSelectedFilterCount())
    }

}
