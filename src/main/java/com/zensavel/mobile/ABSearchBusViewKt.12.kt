/*
 * Connects a bus search results screen to its view model. attachObservers stores the search
 * bundle, gives the pickup and drop recycler views their layout managers, and subscribes to view
 * model and SERPFiltersUtil live data, so each emission drives a view update, a dialog, a filter
 * change or a navigation. Filter state moves in a loop: quick filter taps, saved recent filters
 * and cached service lists change selections, the code calls viewModel.applyAllFilters, and the
 * resulting counts, grids and chips come back through other observers. Several steps depend on
 * timing, using delayed main-thread posts of 500 and 1000 ms and a one-second guard on service
 * selection. activityLauncher must be registered before dataLoadingState emits true, because
 * navigation launches through it.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.DateGridAdapter
import com.zensavel.mobile.adapter.FilterAdapter
import com.zensavel.mobile.adapter.OnStateChangeListener
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.adapter.ServiceListAdapter
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.extensions.hide
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.BusDetailsBottomSheetFragment
import com.zensavel.mobile.fragments.OfferAvailBottomSheet
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.y0

/**
 * Search results screen that serves as the listener for item clicks, search results, drawer
 * events, journey date picking, offer selection, state changes and compact mode. Its display state
 * lives in the fields below and in the view model, and attachObservers connects the view model's
 * output to the views.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener,
    SearchResultListener, SearchResultsListener,
    DrawerLayout.DrawerListener,

    JourneyDatePickerListener, OfferSelectionListener, OnStateChangeListener, CompactModeListener {

    /**
     * Callback with a single onRefresh hook that takes no arguments.
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    /**
     * Holds the keyed price ranges from the second part of each non-null price filter emission,
     * and is reset to null when the view model emits a null price filter.
     */
    private var priceRangeMap: Map<String, Triple<Int, Int, Int>>? = null
    lateinit var actionButton: Button
    private var isFilterRefreshed: Boolean? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    private var layoutManager: LinearLayoutManagerWithSmoothScroller? = null
    private var isInitialized = false
    private var drawerLayout: DrawerLayout? = null
    private lateinit var binding: ActivitySearchBusBinding
    private var appliedFilterList: ArrayList<FilterModel>? = null
    private var searchBundle: ABSearchBundle? = null
    private var recyclerLayoutManager: RecyclerView.LayoutManager? = null
    private var serviceAdapter: ServiceListAdapter? = null
    private var lastSortKey: String? = null
    /**
     * Elapsed-realtime of the last accepted service selection. Because it starts at zero, the
     * first selection passes the one-second guard whenever the device has been up for at least a
     * second.
     */
    private var timeStamp: Long = 0
    private var busRecyclerView: RecyclerView? = null
    private var sortAdapter: QuickFilterAdapter? = null
    private var isDataLoaded = false
    var filterAdapter: FilterAdapter? = null
    private var isSearchCompleted = false
    private var scrollOffset = 0f
    private var extrasBundle: Bundle? = null
    var priceFilterResponse: PriceFilterResponse? = null
    private var busInfoList: ArrayList<BusInfoModel> = ArrayList()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var sourceCityName = ""
    private var destinationCityName = ""
    private var travelDate = ""

    /**
     * Built by calling its constructor on first access, so each activity instance owns its own
     * view model object; the first observer registration below triggers that creation.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ABSearchBusViewModelKt()
    }

    /**
     * Starts true so that only the first info overlay emission is displayed; the observer clears
     * it before showing the overlay.
     */
    private var isInfoOverlayPending: Boolean? = true
    private var listMode: ListMode = ListMode.EXPANDED
    private var filterModelList: ArrayList<FilterModel> = ArrayList()
    var priceRange: Pair<Double, Double>? = null
    /**
     * Readable from outside but assigned only inside this class. It must be initialised before the
     * navigation observer fires, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
        private set
    private var selectedTimeSlots: ArrayList<String>? = null


    /**
     * Marked as requiring API level 24 (Android N), so callers on older devices must guard the
     * call. It stores the bundle, then registers one observer per stream with this activity as
     * lifecycle owner, so callbacks run only while the activity is at least started and are
     * removed when it is destroyed.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun attachObservers(searchBundle: ABSearchBundle) {
        // Kept on the activity so later handlers can read it; the filter lists coroutine further
        // down uses the parameter captured in its closure instead.
        this.searchBundle = searchBundle
        // Navigates to seat selection when the view model signals true; a false emission does
        // nothing. The sort key and search bundle go inside a nested Bundle stored under
        // searchInfo, while the reschedule, cross-sell, resume booking and price insight values go
        // directly on the intent as extras.
        viewModel.dataLoadingState.observe(this) { shouldNavigate ->
            if (shouldNavigate) {
                Log.d("fromPriceInsight","saerch click : ${viewModel.isFromPriceInsight}")
                val bundle = Bundle()
                bundle.putString(
                    "TAG",
                    this@ABSearchBusViewKt.javaClass.simpleName
                )
                bundle.putString("serviceKey", viewModel.sortKey)
                bundle.putSerializable(
                    "searchBundle",
                    viewModel.searchBundle
                )

                val intent = Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)
                intent.putExtra("searchInfo", bundle)
                intent.putExtra("toolTipMessage", "")
                intent.putExtra(
                    "isFromAlternateRouteCrossSell",
                    viewModel.isAlternateRouteCrossSell
                )
                intent.putExtra("fromResumeBooking", viewModel.isFromResumeBooking)
                intent.putExtra("fromPriceInsight", viewModel.isFromPriceInsight)
                intent.putExtra(
                    "isFromAlternateDateCrossSell",
                    viewModel.isAlternateDateCrossSell
                )
                intent.putExtra("reScheduleTicketNo", viewModel.rescheduleTicketNo)
                intent.putExtra("reScheduleTicketAmount", viewModel.rescheduleTicketAmount)
                intent.putExtra("isRescheduleBooking", viewModel.isRescheduleBooking)
                intent.putExtra("reScheduleInformationMsg", viewModel.rescheduleInformationMsg)
                intent.putExtra("reScheduleOrderId", viewModel.rescheduleOrderId)
                intent.putExtra("reScheduleEnableAbhiCash", viewModel.rescheduleEnableAbhiCash)
                intent.putExtra("rescheduleToken", viewModel.rescheduleToken)
                intent.putExtra("rsOldDoj", viewModel.oldDoj)
                intent.putExtra("rsOldPaxCount", viewModel.oldPaxCount)

                // Any sheet held in serpFilterFragment is dismissed before the result-based
                // launch, so it does not remain showing under the next screen.
                serpFilterFragment?.dismiss()
                activityLauncher.launch(intent)
            }
        }
        viewModel.filterTag.observe(this) { selectedFilter ->
            onFilterSelected(selectedFilter)
        }
        // A filter whose filterStatus is the string true is appended in place to the bus partner
        // list. LiveData cannot see an in-place change, so notifyObserver follows, and the bus
        // partner observer below then sets isExpFilterSelected and applies the list. The clear
        // button is then clicked programmatically, which runs its click handler.
        viewModel.selectedFilterLive.observe(this) { filter ->
            if (filter.filterStatus == "true") {
                onSortSelected(resources.getString(R.string.travels))
                var filterList: java.util.ArrayList<FilterModel>? =
                    viewModel.busPartnerFilters.value
                filterList?.add(filter)
                viewModel.busPartnerFilters.notifyObserver()
                binding.filterInclude.clearFilterButton.performClick()

            }
        }

        // Works like the single-filter path but for a whole list. Only entries marked true are
        // appended, and the travels sort, the notification and the clear-button click happen once
        // after the loop, and only when the list is non-empty.
        viewModel.filterListLive.observe(this) { list ->
            if (list != null && list.size > 0) {
                for (filter in list) {
                    if (filter.filterStatus == "true") {
                        val filterList: java.util.ArrayList<FilterModel>? =
                            viewModel.busPartnerFilters.value
                        filterList?.add(filter)
                    }

                }
                onSortSelected(resources.getString(R.string.travels))
                viewModel.busPartnerFilters.notifyObserver()
                binding.filterInclude.clearFilterButton.performClick()
            }
        }
        // The blocking index is computed at once from the current service list response but
        // applied to the filter adapter one second later on the main looper. A null index, or a
        // null adapter at that moment, leaves the adapter untouched.
        viewModel.defaultFilterLiveData.observe(this) { filter ->
            val disabledFilterIndex: Int? =
                findBlockingIndex(viewModel.serviceListResponse?.blockingList, filter)
            val myHandler = Handler(Looper.getMainLooper())
            myHandler.postDelayed(Runnable {
                if (disabledFilterIndex != null) {
                    filterAdapter?.setPosition(disabledFilterIndex)
                }
            }, 1000)

        }
        viewModel.searchEnabledLiveData.observe(this) {
            showStatus(it)
        }
        // Each error emission carries an Intent. It is started and this activity finishes, so
        // pressing back does not return to these results.
        viewModel.errorLiveData.observe(this) {
            startActivity(it)
            finish()
        }
        // A non-null payload opens the assured info sheet, and the style is applied after show.
        // Any exception from showing, such as the IllegalStateException thrown once fragment state
        // is saved, is only printed.
        viewModel.loadingLiveData.observe(this) {
            if (it != null) {
                try {
                    val abAssuredInfoBottomSheetFragment = ABAssuredInfoBottomSheetFragment(it)
                    abAssuredInfoBottomSheetFragment.show(
                        supportFragmentManager,
                        "ABAssuredInfoBottomSheetFragment"
                    )
                    abAssuredInfoBottomSheetFragment.setStyle(
                        BottomSheetDialogFragment.STYLE_NORMAL,
                        R.style.AssuredBottomSheetDialogTheme
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The field layoutManager receives the pickup list's smooth-scrolling manager. The local
        // val declared next shadows it, so the drop list's plain LinearLayoutManager is never
        // stored in the field.
        layoutManager = LinearLayoutManagerWithSmoothScroller(this, true)
        binding.pickupRecyclerView.layoutManager =layoutManager

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        binding.dropRecyclerView.layoutManager =layoutManager


        // Only lists from a cached search rebuild the header: they may add an Offers tile, create
        // a new QuickFilterAdapter and replay a stored page index. Non-cached emissions only
        // refresh the existing quick filter adapter, which does nothing until a cached emission
        // has created it.
        viewModel.serviceListLiveData.observe(this) { list ->
            if (viewModel.isSearchFromCache) {
                if (list != null) {
                    var model: FilterModel? = null
                    // Looks for the filter with ID 15, the same ID the Offers tile and quick
                    // filter key use. Before the grid is touched, that entry must be enabled both
                    // by isEnabled and by enable equal to 1.
                    for (filterModel in list) {
                        if (filterModel.filterID == "15") {
                            model = filterModel
                            break
                        }
                    }
                    if (model != null && model.isEnabled && model.enable.equals("1")) {
                        if (!model.bannerFilter.isNullOrEmpty()) {
                            // The offer bubble replaces the banner, so the banner stays as it is then
                            var offerBubbleShown = false
                            if (!isDateChanged() && model.seqNo == 1) {


                                // The bubble needs all of these: an unchanged date, sequence
                                // number 1, non-empty offer text, a nonzero bubble time and the
                                // tooltip preference not yet set.
                                if (!model.offerText
                                        .isNullOrEmpty() && model.offerBubbleTime != 0 && model.enable == "1" && !AppPreferences.getInstance().isOfferToolTipShow
                                ) {
                                    showOfferBubble(model.offerText, model.offerBubbleTime)
                                    offerBubbleShown = true
                                }
                            }
                            if (!offerBubbleShown) {
                                binding.headerInclude.bannerLayout.visibility = View.GONE
                            }
                            val busTypeGridLive: Array<BusTypeGridViewModel> =
                                viewModel.busTypeGridLive
                            var priceDropModel: BusTypeGridViewModel? = null
                            // Swaps the Price Drop tile for an Offers tile, or appends Offers if
                            // there is no Price Drop tile. For example, tiles Sleeper, Price Drop,
                            // AC become Sleeper, AC, Offers, because the removal closes the gap
                            // and the new tile goes to the end.
                            for (filterModel in busTypeGridLive) {
                                if (filterModel.filterName == "Price Drop") {
                                    priceDropModel = filterModel
                                    break
                                }
                            }
                            if (priceDropModel != null) {


                                val updatedList = viewModel.busTypeGridLive.toMutableList()
                                updatedList.remove(priceDropModel)
                                updatedList.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrid(updatedList.toTypedArray())
                            } else {


                                val updatedList = viewModel.busTypeGridLive.toMutableList()
                                updatedList.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrid(updatedList.toTypedArray())
                            }
                            // Reads busTypeGridLive again after setBusTypeGrid, so the new adapter
                            // gets whatever the view model now exposes.
                            busTypeGrid =
                                BusTypeGridAdapter(this, viewModel.busTypeGridLive)
                            busTypeGridView.adapter = busTypeGrid
                        }
                    }
                    setSelectedFilterModels(list)
                    binding.headerInclude.bannerRecyclerView.layoutManager = LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    sortAdapter = QuickFilterAdapter(this, list)
                    binding.headerInclude.bannerRecyclerView.adapter = sortAdapter
                    binding.headerInclude.bannerRecyclerView.addOnScrollListener(
                        object : RecyclerView.OnScrollListener() {}
                    )
                    viewModel.isRefreshing = false
                    // Replays a stored page selection in two timed steps: a scroll at 500 ms so
                    // the chip gets laid out, then a click at 1000 ms.
                    // findViewHolderForAdapterPosition returns null for a position with no bound
                    // view, and the safe calls then skip the click.
                    if (!viewModel.selectedPageIndex.isNullOrEmpty()) {
                        val index = findFilterIndex(viewModel.selectedPageIndex!!, list)
                        Handler().postDelayed({
                            binding.headerInclude.bannerRecyclerView.scrollToPosition(index)
                        }, 500)
                        Handler().postDelayed({
                            if (list.isNotEmpty()) {
                                val holder =
                                    binding.headerInclude.bannerRecyclerView.findViewHolderForAdapterPosition(
                                        index
                                    )
                                holder?.itemView?.performClick()
                            }
                        }, 1000)
                    }
                }
            } else {
                sortAdapter?.notifyDataSetChanged()
            }
        }
        // Reacts to the shared selected-filter list. The chips adapter is rebuilt only when
        // SERPFiltersUtil reports a fresh apply, and that flag is reset at once, so a later
        // emission only refreshes the existing adapter.
        SERPFiltersUtil.getSelectedFiltersLiveData().observe(this) { selectedFilters ->
            if (selectedFilters != null) {
                applySelectedFilters(selectedFilters)
                val isApplied: Boolean = SERPFiltersUtil.getFilterApplied()
                if (isApplied) {
                    binding.selectedFiltersRC.layoutManager = LinearLayoutManager(
                        this, LinearLayoutManager.HORIZONTAL, false
                    )
                    busListAdapter = SelectedFilterAdapter(
                        this,
                        selectedFilters,
                        object :
                            SelectedFilterRemoveRef {
                            // Removing through this adapter clears all applied filters in
                            // SERPFiltersUtil and reruns filtering; clicks on single items are
                            // ignored here.
                            override fun invokeCallback2() {
                                SERPFiltersUtil.resetAppliedFilters()
                                viewModel.applyAllFilters()
                            }

                            override fun onItemClick(
                                position: Int,
                                filter: ABSelectedFilterModel,
                            ) {
                            }
                        })
                    binding.selectedFiltersRC.adapter = busListAdapter
                    binding.selectedFiltersRC.setVisibleOrGone(true)
                    busListAdapter?.notifyDataSetChanged()
                    SERPFiltersUtil.setFilterApplied(false)
                    // isFilterApplied works as a one-shot flag. When it is set, the filter view is
                    // refreshed, filters are reapplied and the bottom apply button is tracked, and
                    // then the flag is cleared so the next emission does not repeat these steps.
                    if (isFilterApplied) {
                        refreshFilterView()
                        viewModel.applyAllFilters()
                        SERPFiltersUtil.trackApplyButton("Bottom")
                        isFilterApplied = false
                    }
                } else {
                    busListAdapter?.notifyDataSetChanged()
                }

                // The Compose chip row gets the same list instance, so removing a chip mutates the
                // list emitted by SERPFiltersUtil before applyAllFilters runs. A removal is
                // ignored until the chips adapter exists.
                binding.composeView.setContent {
                    FilterChipsContent(
                        selectedFilters,
                        object : SelectedFilterRemoveRef {
                            override fun invokeCallback2() {
                            }

                            override fun onItemClick(
                                position: Int,
                                filter: ABSelectedFilterModel,
                            ) {
                                if (busListAdapter != null) {
                                    selectedFilters.removeAt(position)
                                    viewModel.applyAllFilters()
                                }
                            }
                        }
                    )
                }
                // Passes the view model every selected filter except bus partner, price, boarding
                // point and dropping point ones; for example, selections AC, Price and Sleeper
                // yield AC and Sleeper. With no selections, or no chips adapter, the selected
                // filter layout and the footer are hidden instead.
                if (selectedFilters.size > 0 && busListAdapter!= null) {
                    val filterList2 = ArrayList<ABSelectedFilterModel>()
                    for (filter in selectedFilters) {
                        if (filter.getFilterType() != "Bus Partner" &&
                            filter.getFilterType() != "Price" &&
                            filter.getFilterType() != "Boarding Point" &&
                            filter.getFilterType() != "Dropping Point"
                        ) {
                            filterList2.add(filter)
                        }
                    }
                    viewModel.setSelectedFilters(filterList2)

                } else {
                    binding.selectedFiltersLayout.setVisibleOrGone(false)
                    binding.footerInclude.root.setVisibleOrGone(false)
                }
            }
        }



        // Handles a new service list response. It shows the resume booking banner when enabled and
        // matching, restores saved recent filters, applies travel names and any saved experiment
        // filter, and may open the return offer sheet.
        viewModel.serviceResponseLiveData.observe(this) { response ->
            if (response != null) {

                // The resume banner requires the feature flag, an unexpired payment timer, stored
                // resume data and config, a serpPageEnable value containing 1, and the same source
                // and destination IDs as the current search. The bottom padding of 550 is in
                // pixels, since setPadding takes pixels.
                if (AppPreferences.getInstance()
                        .isResumeBookingFeatureEnabled && !ResumeBookingUtils.isPaymentTimerExpired
                ) {
                    val resumeModelList =
                        AppPreferences.getInstance().resumeBookingData
                    if (resumeModelList != null && AppPreferences.getInstance()
                            .resumeBookingConfig != null
                    ) {
                        val showResumeBooking =
                            AppPreferences.getInstance().resumeBookingConfig.serpPageEnable
                        if (!showResumeBooking.isNullOrEmpty()) {
                            if (showResumeBooking.contains("1")) {
                                if (resumeModelList.sourceName != null && viewModel.searchData != null) {
                                    if (resumeModelList.sourceId == viewModel.searchData?.sourceId && resumeModelList.destinationId == viewModel.searchData?.destinationId
                                    ) {
                                        binding.headerInclude.resumeBannerLayout.visibility = View.VISIBLE
                                        binding.pickupRecyclerView.setPadding(binding.pickupRecyclerView.paddingLeft,binding.pickupRecyclerView.paddingTop,binding.pickupRecyclerView.paddingRight,550)
                                        setResumeBookingShown(true)
                                    }
                                }
                            }
                        }
                    }
                }
                setServiceLoaded(true)
                if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable.equals("1")) {
                    if (AppPreferences.getInstance().savedRecentFilters!=null && AppPreferences.getInstance().savedRecentFilters.size > 0) {
                        setRecentFilterEnabled(true)


                        var selectedFilters: ArrayList<ABSelectedFilterModel> =
                            AppPreferences.getInstance().savedRecentFilters
                        // Saved recent filters are trimmed against this response only when it
                        // lists bus types; otherwise they pass through unchanged.
                        if (selectedFilters.isNotEmpty() && selectedFilters.size > 0) {
                            val filterListFromResponce: ArrayList<ABSelectedFilterModel> =
                                ArrayList()
                            if (response.busTypeList != null && response.busTypeList.size > 0) {
                                for (filter in response.busTypeList) {
                                    filterListFromResponce.add(
                                        ABSelectedFilterModel(
                                            filter.filterName,
                                            filter.filterID, "Bus Type",
                                            filter.seqNo
                                        )
                                    )
                                }
                                // Keep only the saved filters that match this search
                                val filterList2 = ArrayList<ABSelectedFilterModel>()
                                // A saved filter survives if a bus type in the response has the
                                // same display text. It also survives if its type is Departure
                                // Time, Sort By or Bus Track Filter, or if it is a Price Drop
                                // Filter and enable_pricedrop equals 1. For example, saved AC,
                                // Sort By and Price Drop Filter, checked against response types AC
                                // and Sleeper with enable_pricedrop 0, keep only AC and Sort By,
                                // provided the price drop entry's display text names no bus type.
                                for (filter in selectedFilters) {
                                    var isMatched = false
                                    for (filter2 in filterListFromResponce) {
                                        if (filter2.getFilterType() == "Bus Type") {
                                            if (filter2.getFilterDisplay() == filter.getFilterDisplay()) {
                                                isMatched = true
                                                break
                                            }
                                        }
                                        if (response.enable_pricedrop.equals("1") && filter.filterType == "Price Drop Filter") {
                                            isMatched = true
                                            break
                                        }
                                        if (response.enable_pricedrop.equals("1") && filter.filterType == "Bus Track Filter") {
                                            isMatched = true
                                            break
                                        }
                                        if (filter.filterType == "Departure Time") {
                                            isMatched = true
                                            break
                                        }
                                        if (filter.filterType == "Sort By") {
                                            isMatched = true
                                            break
                                        }
                                        if (filter.filterType == "Bus Track Filter") {
                                            isMatched = true
                                            break
                                        }
                                    }
                                    if (isMatched) {
                                        filterList2.add(filter)
                                    }
                                }
                                selectedFilters = filterList2
                            }

                            recentFilters = selectedFilters
                            val finalFilterList: ArrayList<ABSelectedFilterModel>? =
                                recentFilters
                            if (finalFilterList != null) {
                                // The dismiss time is multiplied by 1000 into a Long, so a value
                                // of 5 becomes 5000. When the response omits it, the previous
                                // value of recentFilterDismissTime stays.
                                if (response.recentFilterDismissTime != null) {
                                    recentFilterDismissTime =
                                        response.recentFilterDismissTime.toInt() * 1000.toLong()
                                }
                                if (finalFilterList.size > 0) {
                                    // The recent filter strip is shown only for an unchanged date.
                                    // The banner is hidden and the tracking event sent whenever
                                    // saved filters remain, and the text is set before
                                    // toggleRecentFilterLayout runs.
                                    if (!isDateChanged()) {
                                        binding.headerInclude.recentFilterLayout.visibility =
                                            View.VISIBLE
                                    } else {
                                        binding.headerInclude.recentFilterLayout.visibility =
                                            View.GONE
                                    }
                                    binding.headerInclude.bannerLayout.visibility = View.GONE
                                    SERPFiltersUtil.trackEvent(
                                        "recent_applied_filter",
                                        HashMap(),
                                        false
                                    )
                                    binding.headerInclude.recentFilterText.text =
                                        buildFilterString(finalFilterList)
                                    toggleRecentFilterLayout(binding.headerInclude.recentFilterLayout)
                                } else {
                                    binding.headerInclude.recentFilterLayout.visibility = View.GONE
                                }
                            } else {
                                binding.headerInclude.recentFilterLayout.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.headerInclude.recentFilterLayout.visibility = View.GONE
                    }
                } else {
                    setRecentFilterEnabled(false)
                }


                if (!response.travelNamesList.isNullOrEmpty() && response.travelNamesList.size > 0) {
                    applyTravelNames(response.travelNamesList)
                }
                if (AppPreferences.getInstance().srpExpFilter != null) {
                    applySrpExpFilter(AppPreferences.getInstance().srpExpFilter)
                }


                // The return offer sheet opens only for an unchanged date. Applying the offer
                // passes the stored refine preference: the copy into isRefined happens only when
                // the preference is true, so both true and false carry through unchanged.
                // Dismissing closes the sheet through serpFilterFragment, which holds it by then.
                val edgeReturnOfferInfo = response.edgeReturnOfferInfo
                if (edgeReturnOfferInfo != null) {
                    if (!isDateChanged()) {
                        var isRefined = false
                        if (AppPreferences.getInstance().isRefine) {
                            isRefined = AppPreferences.getInstance().isRefine
                        }
                        val onOfferApplied: () -> Unit = {
                            applyEdgeReturnOffer(edgeReturnOfferInfo, isRefined)
                        }
                        val onOfferDismissed: () -> Unit = {
                            serpFilterFragment?.dismiss()
                        }
                        serpFilterFragment = OfferAvailBottomSheet(
                            edgeReturnOfferInfo,
                            onOfferApplied,
                            onOfferDismissed
                        )
                        serpFilterFragment?.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.NoPaddingBottomSheetDialog
                        )
                        serpFilterFragment?.show(supportFragmentManager, "")
                    }
                }
            }
        }
        // A non-null price filter pair stores its keyed ranges and starts the price button
        // animation. The URL comes from priceFilterResponse, not from the emission, and is loaded
        // remotely with a repeat count of -1, which means infinite repeats; a load failure is only
        // logged. Without a URL, the bundled raw animation loops.
        viewModel.priceFilterLiveData.observe(this) { priceFilter ->
            if (priceFilter != null) {
                priceRangeMap = priceFilter.second
                val lottieFabUrl = priceFilterResponse?.lottieFabUrl
                if (!lottieFabUrl.isNullOrEmpty()) {
                    com.airbnb.lottie.LottieCompositionFactory.fromUrl(this, priceFilterResponse?.lottieFabUrl)
                        .addListener { composition ->
                            val view = binding.minMaxFilterLayout
                            view.setComposition(composition)
                            view.repeatCount = -1
                            view.playAnimation()
                        }
                        .addFailureListener { error ->
                            AppPreferences.getInstance().logException("Lottie Exception", error.message)
                        }
                } else {
                    val view = binding.minMaxFilterLayout
                    view.setAnimation(R.raw.coin_filter_lottie)
                    view.loop(true)
                    view.playAnimation()
                }
                // Auto-opening price insight needs the pair's first flag to be true, no return
                // offer in the current response, an unchanged date and autoEnable equal to 1. The
                // view model is marked as auto-opened with the source price_insight_auto_open
                // before the insight opens.
                if (priceFilter.first) {
                    val edgeReturnOfferInfo = viewModel.serviceListResponse?.edgeReturnOfferInfo
                    if (edgeReturnOfferInfo == null && !isDateChanged() && priceFilterResponse != null) {
                        val autoEnable = priceFilterResponse?.autoEnable
                        if (!autoEnable.isNullOrEmpty()) {
                            if (priceFilterResponse?.autoEnable?.isSameAs("1") == true) {
                                viewModel.setPriceInsightAutoOpen(true)
                                viewModel.setPriceInsightSource("price_insight_auto_open")
                                openPriceInsight(priceInsightState)
                            }
                        }
                    }
                }
            } else {
                // A null emission turns off auto-open, drops the ranges and hides the price
                // button.
                viewModel.setPriceInsightAutoOpen(false)
                priceRangeMap = null
                binding.minMaxFilterLayout.setVisibleOrGone(false)
            }
        }
        // Filter lists are applied in a coroutine tied to the activity lifecycle, so it is
        // cancelled if the activity is destroyed before it finishes. It uses the searchBundle
        // argument captured by this closure.
        viewModel.filterListsLiveData.observe(this) { filterLists ->
            lifecycleScope.launch(y0.c()) {
                applyFilterLists(filterLists, searchBundle)
            }
        }
        // Setting isSelected lets a TextView scroll its text when its ellipsize mode is marquee,
        // because marquee scrolling needs the selected state.
        viewModel.dateAddressLiveData.observe(this) { model ->
            binding.dateText.text = model.formattedString
            binding.routeText.text = buildRouteText(model.fromAddress, model.toAddress)
            binding.routeText.isSelected = true
        }
        viewModel.datePopupLiveData.observe(this) {
            binding.datePopupLayout.hide()
        }
        viewModel.dateScrollPosition.observe(this) { position ->
            binding.dateRecyclerView.scrollToPosition(position)
        }
        viewModel.filterBannersLiveData.observe(this) { list ->
            if (list != null && list.isNotEmpty()) {
                showFilterBanners(list)
                updateBannerList(list)
            }
        }
        viewModel.errorMessageLive.observe(this) {
            showErrorMessage(it)
        }
        viewModel.alertMessageLive.observe(this) {
            showAlert(it, true)
        }
        viewModel.serviceResponseUpdateLive.observe(this) {
            handleServiceListResponse(it)
        }
        // Only the first overlay response after the activity is created is displayed; later ones
        // are dropped because the flag stays false.
        viewModel.infoOverlayLiveData.observe(this) { response ->
            if (isInfoOverlayPending == true) {
                isInfoOverlayPending = false
                displayInfoOverlay(response)
            }
        }
        viewModel.dateListLiveData.observe(this) { list ->
            binding.dateGridView.adapter = DateGridAdapter(this, list)
        }
        viewModel.progressVisible.observe(this) { showLoader ->
            if (showLoader) {
                showDefaultLoader()
            } else {
                dismissProgressDialog()
            }
        }
        viewModel.noServicesLive.observe(this) {
            if (it) {
                showEmptyState()
            }
        }
        // The date strip is shown only while no SERP filters are selected, but it is hidden
        // whenever the view model says so. The visibility flag is stored in both cases.
        viewModel.dateStripVisibleLive.observe(this) { isVisible ->
            isDateStripVisible = isVisible
            if (isVisible) {
                if (SERPFiltersUtil.getSelectedFilterCount() == 0) {
                    binding.dateRecyclerView.visibility = View.VISIBLE
                    binding.dateLeftArrow.visibility = View.VISIBLE
                    binding.dateRightArrow.visibility = View.VISIBLE
                    binding.dateDivider.visibility = View.VISIBLE
                }
            } else {
                binding.dateRecyclerView.visibility = View.GONE
                binding.dateLeftArrow.visibility = View.GONE
                binding.dateRightArrow.visibility = View.GONE
                binding.dateDivider.visibility = View.GONE
            }
        }
        viewModel.sortTypeLive.observe(this) { sortType ->
            selectedSortType = sortType
            applySortType(sortType)
        }
        // Price range updates arrive from both the view model and SERPFiltersUtil and are handled
        // the same way, so the last emission sets priceRange, minPrice and maxPrice.
        viewModel.priceRangeLiveData.observe(this) { range ->
            priceRange = range
            minPrice = range.first.toFloat()
            maxPrice = range.second.toFloat()
            updatePriceRange(range)
        }
        SERPFiltersUtil.getPriceRangeLiveData().observe(this) { range ->
            priceRange = range
            minPrice = range.first.toFloat()
            maxPrice = range.second.toFloat()
            updatePriceRange(range)
        }
        // Each grid emission replaces the adapter with one built from the new models, and the
        // models are also passed to updateBusTypeModels.
        viewModel.busTypeGridData.observe(this) { models ->
            busTypeGrid = BusTypeGridAdapter(this, models)
            busTypeGridView.adapter = busTypeGrid
            busTypeGrid.notifyDataSetChanged()
            updateBusTypeModels(models)
        }
        // The partner, boarding and dropping observers share one isExpFilterSelected flag on the
        // search bundle, and each overwrites it from its own list. So an empty boarding list
        // emitted after a non-empty partner list leaves the flag false. An empty list resets its
        // own filter group; a non-empty one is applied.
        viewModel.busPartnerFilters.observe(this) {
            if (it.size == 0) {
                viewModel.searchBundle?.isExpFilterSelected = false
                resetBusPartnerFilter()
            } else {
                viewModel.searchBundle?.isExpFilterSelected = true
                applyExpFilters(it)
            }
        }
        viewModel.boardingPointFilters.observe(this) {
            if (it.size == 0) {
                viewModel.searchBundle?.isExpFilterSelected = false
                resetBoardingPointFilter()
            } else {
                viewModel.searchBundle?.isExpFilterSelected = true
                applyExpFilters(it)
            }
        }
        viewModel.droppingPointFilters.observe(this) {
            if (it.size == 0) {
                viewModel.searchBundle?.isExpFilterSelected = false
                resetDroppingPointFilter()
            } else {
                viewModel.searchBundle?.isExpFilterSelected = true
                applyExpFilters(it)
            }
        }
        // map deselects each banner object in place and returns the same objects, so the emitted
        // list is deselected too. The banner list is always updated, but banners are redrawn only
        // when the filter banner preference is enabled.
        viewModel.resetBannersLive.observe(this) { list ->
            val resetList = list?.map { banner ->
                banner.setSelected(false)
                banner
            }
            if (resetList != null) {
                updateBannerList(resetList)
                if (appPreferences.isFilterBannerEnabled) {
                    showFilterBanners(resetList)
                }
            }
        }
        viewModel.clearSortLive.observe(this) {
            if (it) {
                setSortState("clear")
            }
        }
        viewModel.resetBusTypeGridLive.observe(this) { models ->
            busTypeGrid = BusTypeGridAdapter(this, models)
            busTypeGridView.adapter = busTypeGrid
            busTypeGrid.notifyDataSetChanged()
            updateBusTypeModels(models)
        }
        viewModel.resetAllFiltersLive.observe(this) {
            if (it) {
                resetAllFilters()
                resetBusPartnerFilter()
                resetBoardingPointFilter()
                resetDroppingPointFilter()
            }
        }
        viewModel.resetBusTypeLive.observe(this) {
            if (it) {
                resetBusTypeFilter()
            }
        }
        // serviceDetails is stored before the guard, so even a selection the guard drops replaces
        // the details used by the bus info sheet.
        viewModel.selectedServiceLiveData.observe(this) { serviceDetails ->
            if (serviceDetails != null) {
                this.serviceDetails = serviceDetails
                // Ignores a repeated selection within this interval
                val SELECT_PASSENGER_TIME: Long = 1000
                // For example, a selection at 10000 ms sets timeStamp. One at 10600 ms differs by
                // 600, which is under 1000, so it is ignored. One at 11200 ms is accepted and
                // resets timeStamp.
                if (SystemClock.elapsedRealtime() - timeStamp < SELECT_PASSENGER_TIME) {
                    return@observe
                }
                timeStamp = SystemClock.elapsedRealtime()
                // Bus info, and safety images when safetyEnable is 1, load only when
                // availableSeats is not the string 0. A sold-out service is stored but loads
                // nothing.
                if (serviceDetails.availableSeats != "0") {
                    viewModel.loadBusInfo()
                    if (serviceDetails.safetyEnable.equals("1")) viewModel.loadSafetyImages()
                }
            }
        }
        // A true flag opens the bus details sheet for the stored service, with arguments built by
        // the view model; afterwards the view model's service details are cleared. A pending
        // assured terms request is shown once and its flag cleared; otherwise the assured features
        // section in bottomSheetDialog is hidden if that dialog exists.
        viewModel.bannerIndexLiveData.observe(this) { flag ->
            if (flag) {
                val service = serviceDetails
                if (service != null) {
                    val feature =
                        BusDetailsBottomSheetFragment(service)
                    val bundle = Bundle()
                    feature.arguments =
                        viewModel.buildBusInfoBundle(bundle, service, viewModel.busInfoResponse)
                    feature.show(supportFragmentManager, "feature1")
                    feature.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.NoPaddingBottomSheetDialog
                    )
                    if (isAssuredTncPending) {
                        showAssuredTnc(viewModel.assuredTncList)
                        isAssuredTncPending = false
                    } else {
                        val linearLayout =
                            bottomSheetDialog?.findViewById<LinearLayout?>(R.id.assuredFeaturesBottomLayout)
                        linearLayout?.visibility = View.GONE
                    }
                    viewModel.setServiceDetails(null)
                }
            }
        }
        // Every search tag emission refreshes the service list, whatever value it carries.
        viewModel.searchTag.observe(this) {
            viewModel.refreshServiceList()
        }

        // A positive count shows the badge with the number; zero or less hides it.
        viewModel.filterCountLive.observe(this) { count ->
            if (count > 0) {
                binding.headerInclude.filterCountText.visibility = View.VISIBLE
                binding.headerInclude.filterCountText.text = count.toString()
                binding.headerInclude.filterCountLabel.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.white
                    )
                )
            } else {
                binding.headerInclude.filterCountText.visibility = View.GONE
                binding.headerInclude.filterCountLabel.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.white
                    )
                )
            }
        }

        // Handles a quick filter key. Any key clears the recent-filter-shown state and hides the
        // banner, and a non-null key also hides the recent filter strip. Keys 1 to 4 and 15 apply
        // the bus type grid filter as well as the quick filter, 8 to 10 update quick filters only,
        // 5 toggles price sorting, and 6 and 7 toggle pairs of departure time slots. Any other key
        // changes only the banners and the count.
        viewModel.quickFilterLive.observe(this) { sortKey ->
            viewModel.setRecentFilterShown(false)
            if (sortKey != null) {
                binding.headerInclude.recentFilterLayout.visibility = View.GONE
            }
            binding.headerInclude.bannerLayout.visibility = View.GONE
            when (sortKey) {
                "1" -> {
                    viewModel.applyBusTypeFilter("1", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("1", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("1", viewModel.selectedFilterKeys)
                }

                "2" -> {
                    viewModel.applyBusTypeFilter("2", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("2", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("2", viewModel.selectedFilterKeys)
                }

                "3" -> {
                    viewModel.applyBusTypeFilter("3", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("3", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("3", viewModel.selectedFilterKeys)
                }

                "4" -> {
                    viewModel.applyBusTypeFilter("4", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("4", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("4", viewModel.selectedFilterKeys)
                }

                "5" -> {
                    // The Sort By entry is cast to a list of strings. When it is missing or lacks
                    // SORT_PRICE_LTH, the else branch clears sorting and reapplies a stored
                    // low-to-high chip if one exists.
                    if ((SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap.get("Sort By") as ArrayList<String>?)?.contains(
                            "SORT_PRICE_LTH"
                        ) == true
                    ) {
                        // With low-to-high already selected, sortKey2 is set, filters rerun and
                        // the sort UI is set to state 3.
                        viewModel.sortKey2 = "SORT_PRICE_LTH"
                        viewModel.applyAllFilters()
                        setSortState("3")

                    } else {
                        (SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap.get("Sort By") as ArrayList<String>?)?.clear()
                        setSortState("clear")
                        var filter: ABSelectedFilterModel? = null
                        val selectedFilters = SERPFiltersUtil.getSelectedFiltersLiveData().value
                        if (selectedFilters != null) {
                            // filter stays null when the live value is null or holds no
                            // low-to-high sort entry.
                            filter = selectedFilters.firstOrNull { it.filterId == "SORT_PRICE_LTH" }
                        }
                        filter?.let {
                            applyFilter(it, "top_sticky_section")
                        }
                    }
                }

                "6" -> {
                    val isBefore10AMSelected = "isBefore10AMSelected"
                    val isAfter10AMSelected = "isAfter10AMSelected"
                    // When compareStrings returns nonzero, both morning slots are reset, their
                    // keys are removed from selectedFilterKeys and from the view model's departure
                    // filters, and SERPFiltersUtil receives the updated Departure Time keys.
                    // Otherwise the after-10am and morning buttons are clicked so their handlers
                    // select them, and a filter event is tracked. Filters are reapplied in both
                    // cases.
                    if (compareStrings(
                            isBefore10AMSelected,
                            isAfter10AMSelected
                        ) != 0
                    ) {
                        resetMorningSlot()
                        resetAfternoonSlot()
                        selectedFilterKeys.remove(isAfter10AMSelected)
                        selectedFilterKeys.remove(isBefore10AMSelected)
                        viewModel.departureFilters.remove(isBefore10AMSelected)
                        viewModel.departureFilters.remove(isAfter10AMSelected)
                        SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterKeys)
                    } else {
                        binding.departureTimeInclude.after10amView.callOnClick()
                        binding.filterInclude.morningFilterButton.callOnClick()
                        SERPFiltersUtil.trackEvent("srp_filter", HashMap(), false)
                    }
                    viewModel.applyAllFilters()

                }

                "7" -> {
                    val isAfter5PMSelected = "isAfter5PMSelected"
                    val isAfter11PMSelected = "isAfter11PMSelected"
                    // Same toggle as key 6, applied to the evening and late night slots with their
                    // two keys.
                    if (compareStrings(
                            isAfter5PMSelected,
                            isAfter11PMSelected
                        ) != 0
                    ) {
                        resetEveningSlot()
                        resetNightSlot()
                        selectedFilterKeys.remove(isAfter5PMSelected)
                        selectedFilterKeys.remove(isAfter11PMSelected)
                        viewModel.departureFilters.remove(isAfter5PMSelected)
                        viewModel.departureFilters.remove(isAfter11PMSelected)
                        SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedFilterKeys)
                    } else {
                        binding.filterInclude.eveningFilterButton.callOnClick()
                        binding.filterInclude.lateNightFilterButton.callOnClick()
                        SERPFiltersUtil.trackEvent("srp_filter", HashMap(), false)
                    }
                    viewModel.applyAllFilters()

                }

                "8" -> {
                    SERPFiltersUtil.applyQuickFilter("8", viewModel.selectedFilterKeys)
                    viewModel.updateQuickFilter("8", selectedQuickFilters)
                }
                "9" -> {
                    SERPFiltersUtil.applyQuickFilter("9", viewModel.selectedFilterKeys)
                    viewModel.updateQuickFilter("9", selectedQuickFilters)
                }
                "10" -> {
                    SERPFiltersUtil.applyQuickFilter("10", viewModel.selectedFilterKeys)
                    viewModel.updateQuickFilter("10", selectedQuickFilters)
                }
                "15" -> {
                    viewModel.applyBusTypeFilter("15", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("15", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("15", viewModel.selectedFilterKeys)
                }

            }
            // postValue delivers the new count to the badge observer on a later main-thread pass,
            // so the badge reflects the selections made by the branch above.
            viewModel.filterCountLive.postValue(SERPFiltersUtil.getSelectedFilterCount())
        }
        // Only sort states 1 to 7 select an option; any other value in the list is ignored.
        viewModel.sortStatesLive.observe(
            this
        ) { sortStates ->
            for (s in sortStates) {
                when (s) {
                    "1", "2", "3", "4", "5", "6", "7" -> {
                        selectSortOption(s)

                    }

                }
            }
        }
        // Each pair's two parts are passed to setFilterState in list order.
        viewModel.filterStatesLive.observe(
            this
        ) { filterStates ->
            for (s in filterStates) {

                setFilterState(s.first, s.second)
            }
        }
        // The pair's second element is the search data, and the first is passed along with it;
        // when the data part is null, the update is skipped.
        viewModel.searchIntentLive.observe(this) { searchIntent ->
            val data: ABSearchData? = searchIntent.second
            if (data != null) {
                updateDateAddress(data, searchIntent.first)
            }
        }
    }

}
