/*
 * Drives a bus search results screen: it reacts to filter shortcuts, list item taps, layout mode
 * changes and sheet callbacks, and passes most of that work to the inherited viewModel and to the
 * SERPFiltersUtil helpers. Screen state lives in fields that several handlers share.
 * bottomSheetState is written by onCompactModeSelected and read by onViewEditClicked, and busList
 * feeds the photo pager. bindResumeBooking decides whether the header shows a resume-booking card
 * or the filter banner. Every path that does not show the card falls back to updateFilterBanner.
 */
package com.zensavel.mobile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.BusPhotoPagerAdapter
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.FilterListAdapter2
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.fragments.OfferAvailBottomSheet
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.view.screens.ResumeBookingCard
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.RangeSlider
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements several listener interfaces so that adapters, bottom sheets and date pickers can call
 * back into this activity.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener,
        SearchResultListener, SearchResultsListener, DrawerLayout.DrawerListener,
        JourneyDatePickerListener, OfferSelectionListener, CompactModeListener, ActionListener {

    var dialogFragment: OfferAvailBottomSheet? = null
    /**
     * Passed unchanged to showPriceInsightSheet when the price insight button is tapped, so it may
     * still be null at that point.
     */
    private var priceInsightMap: Map<String, Triple<Int, Int, Int>>? = null
    lateinit var endDrawerFilterDoneBtn: Button
    private var serviceSearchCallback: ServiceSearchCallback? = null
    var recentFilterApplied = false
    var bottomSheetDialog: BottomSheetDialog? = null
    var layoutManager: LinearLayoutManagerWithSmoothScroller? = null
    private lateinit var binding: ActivityAbSearchBinding
    var selectedIndex = 0
    lateinit var priceRangeSeekBar: RangeSlider
    var busesListAdapter: ABBusesListAdapter? = null
    private var destinationCity: String? = null
    private var lastRefreshTime: Long = 0
    private var recyclerView: RecyclerView? = null
    private var filterListAdapter: FilterListAdapter2? = null
    private var hasLoaded = false
    var quickFilterAdapter: QuickFilterAdapter? = null
    private var filterTitle: String? = null
    var expandedKsLayout = false
    private var extras: Bundle? = null
    var priceFilterResponse: PriceFilterResponse? = null
    lateinit var busTypeGridAdapter: BusTypeGridAdapter
    /**
     * Source data for the photo pager built in onItemClick; the busList parameter of
     * onLaunchServiceSearch is a different list that shadows this field.
     */
    private var busList: ArrayList<BusInfoModel> = ArrayList<BusInfoModel>()
    private var filterBanners: List<FilterBannerModel> = ArrayList<FilterBannerModel>()
    /**
     * Recent filter selections; onRecentFiltersClicked reposts them only when this list is
     * non-null and non-empty.
     */
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = ArrayList()
    /**
     * Handed to BusPhotoPagerAdapter as it stands; it stays empty unless something else assigns
     * it.
     */
    private var dropArea = ""
    private val appPreferences by lazy { AppPreferences.getInstance() }
    /**
     * Starts as EXPANDED; onCompactModeSelected overwrites it and onViewEditClicked sends it to
     * the edit sheet.
     */
    private var bottomSheetState = ListMode.EXPANDED
    var busFilterModels: ArrayList<FilterModel>? = null
    var sortKey: String = ""
    var appliedFilterKeys: ArrayList<String>? = null

    /**
     * Marks price insight as opened and records a tracking event before showing the sheet with the
     * current map.
     */
    private fun onPriceInsightFabClicked(view: View) {
        val priceMap = priceInsightMap
        val telemetryProps = HashMap<String, Any?>()
        viewModel.setPriceInsightOpened(true)
        viewModel.trackEvent("price_insight_fab")
        showPriceInsightSheet(priceInsightMap)
    }

    /**
     * Empties the current filter list in place if the live data holds one, then resets the
     * dropping point even when there was no list.
     */
    private fun onResetFiltersClicked(view: View) {
        val value = viewModel.getFilterListLiveData().value
        value?.clear()
        resetDroppingPoint()
    }

    // Counts the selected "Departure Time" filters that contain either of the given values
    private fun countSelectedDepartureFilters(first: String, second: String): Int {
        // An entry that contains both values is counted only once, because filter keeps or drops
        // each entry as a whole.
        val selected = SERPFiltersUtil.getSerpFilterModel().selectedFiltersMap["Departure Time"]
            ?.filter { it.contains(first) || it.contains(second) }
        // A missing "Departure Time" entry or an existing but empty list returns 0.
        return selected?.size ?: 0
    }

    /**
     * Hides the recent-filters row and marks filters as applied before posting the saved
     * selections, so observers of the live data see the applied state.
     */
    private fun onRecentFiltersClicked(view: View) {
        if (selectedFilters != null && selectedFilters!!.size > 0) {
            binding.headerInclude.recentFiltersLayout.visibility = View.GONE
            SERPFiltersUtil.setFiltersApplied(true)
            recentFilterApplied = true
            SERPFiltersUtil.getSelectedFiltersLiveData().postValue(selectedFilters)
            SERPFiltersUtil.trackEvent("srp_filter", HashMap(), true)
            // The apply-clicked flag is true only around the recent_applied_filter event and is
            // cleared right after it, while the earlier srp_filter event is sent before the flag
            // is set.
            SERPFiltersUtil.setApplyClicked(true)
            SERPFiltersUtil.trackEvent("recent_applied_filter", HashMap(), false)
            SERPFiltersUtil.setApplyClicked(false)
        }
    }

    /**
     * Connects the four departure time slot views and the clear-filters button to their handlers;
     * it must run after binding is initialised.
     */
    private fun setDepartureTimeClickListeners() {
        binding.departureTimeInclude.before10amView.setOnClickListener { view -> onBefore10AMClicked(view) }
        binding.departureTimeInclude.after10amView.setOnClickListener { view -> onAfter10AMClicked(view) }
        binding.departureTimeInclude.after5pmView.setOnClickListener { view -> onAfter5PMClicked(view) }
        binding.departureTimeInclude.after11pmView.setOnClickListener { view -> onAfter11PMClicked(view) }
        binding.clearFiltersButton.setOnClickListener { view -> onClearFilters(view) }
    }

    /**
     * Shows the resume-booking card only when all of these hold: resume booking is enabled and not
     * completed, data and config exist, serpPageEnable is "1", sourceName and search data exist,
     * source and destination ids match the current search, and the payment timer has not expired.
     * Any other outcome, including an exception, shows the filter banner instead, so the two are
     * never both set up by one call.
     */
    fun bindResumeBooking() {
        try {
            if (!AppPreferences.getInstance().isResumeBookingEnabled()) {
                updateFilterBanner()
                return
            }
            if (AppPreferences.getInstance().isResumeBookingEnabled() && !ResumeBookingUtils.isResumeBookingCompleted()) {
                val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
                if (resumeBookingData != null && AppPreferences.getInstance().getResumeBookingConfig() != null) {
                    val serpPageEnable: CharSequence? = AppPreferences.getInstance().getResumeBookingConfig().serpPageEnable
                    if (!serpPageEnable.isNullOrEmpty()) {
                        // Only the exact string "1" enables the card; any other non-empty value
                        // falls through to the banner.
                        if (AppPreferences.getInstance().getResumeBookingConfig().serpPageEnable.equals("1")) {
                            if (resumeBookingData.sourceName != null && viewModel.getSearchData() != null) {
                                if (resumeBookingData.sourceId == viewModel.getSearchData()?.sourceId) {
                                    if (resumeBookingData.destinationId == viewModel.getSearchData()?.destinationId) {
                                        if (ResumeBookingUtils.isPaymentTimerExpired()) {
                                            updateFilterBanner()
                                            return
                                        }
                                        // The view changes inside this block run as part of
                                        // composition, so they happen when the card is composed
                                        // and can run again on recomposition, not immediately at
                                        // this call.
                                        binding.headerInclude.resumeBookingComposeView.setContent {
                                            setResumeBookingVisible(true)
                                            binding.headerInclude.bannerLayout.visibility = View.GONE
                                            binding.headerInclude.dateLayout.visibility = View.GONE
                                            binding.bottomActionLayout.visibility = View.GONE
                                            viewModel.trackEvent("rb_visible")
                                            binding.headerInclude.resumeBookingLayout.visibility = View.VISIBLE
                                            binding.headerInclude.recentFiltersLayout.visibility = View.GONE
                                            // setPadding takes pixels, so the 550 bottom padding
                                            // is 550 px, and it does not scale with screen
                                            // density.
                                            binding.busListRecyclerView.setPadding(
                                                binding.busListRecyclerView.paddingLeft,
                                                binding.busListRecyclerView.paddingTop,
                                                binding.busListRecyclerView.paddingRight,
                                                550
                                            )
                                            // The header banner, date row and bottom actions are
                                            // hidden while the card is shown.
                                            setFiltersChanged(false)
                                            val timeLeft = ResumeBookingUtils.getPaymentTimeLeft()
                                            ResumeBookingCard(
                                                resumeBookingData,
                                                { onResumeBookingClicked(resumeBookingData) },
                                                { onResumeBookingClosed() },
                                                timeLeft,
                                                "SERP"
                                            )
                                        }
                                        return
                                    }
                                    updateFilterBanner()
                                    return
                                }
                            }
                            updateFilterBanner()
                            return
                        }
                    }
                }
                updateFilterBanner()
            } else {
                updateFilterBanner()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateFilterBanner()
        }
    }

    /**
     * A hide value of null or false leaves any progress dialog open. A null mode skips everything
     * else.
     */
    override fun onCompactModeSelected(compactMode: ListMode?, hide: Boolean?) {
        if (hide == true) {
            dismissProgressDialog()
        }

        if (compactMode != null) {
            bottomSheetState = compactMode
            AppPreferences.getInstance().setBusTypeLayout(compactMode)
            applyCompactMode()
            val telemetryProps = HashMap<String, Any>()
            telemetryProps["layout_type"] = compactMode.getModeName()
            appPreferences.trackEvent("compact_view_layout_apply", telemetryProps)
            appPreferences.trackEvent("compact_view_layout_close", HashMap<String, Any>())
            viewModel.setLayoutType(compactMode.getModeName())
            // Every mode other than EXPANDED counts as compact; for example, choosing EXPANDED
            // stores it and calls setCompactView(false).
            if (bottomSheetState != ListMode.EXPANDED) {
                viewModel.setCompactView(true)
            } else {
                viewModel.setCompactView(false)
            }
        }
    }

    /**
     * Nothing runs without a network; a toast is shown instead. Types are compared ignoring case.
     * A null type passes the banners check but matches no branch, so it does nothing.
     */
    override fun onItemClick(view: View, position: Int, selectedType: String?) {
        if (appPreferences.isNetworkAvailable()) {
            // The tapped position is passed directly to the view model as the sort option index.
            if (selectedType.equals("sort", true)) {
                appPreferences.printLog("Selected  item is : ", position.toString())
                viewModel.onSortSelected(position)
            } else if (!selectedType.equals("banners", true)) {
                if (selectedType.equals("busPhotos", true)) {
                    // If bottomSheetDialog is null, every lookup returns null and the safe calls
                    // skip the whole photo setup without an error.
                    val busPhotoCV: RelativeLayout? =
                        bottomSheetDialog?.findViewById<RelativeLayout>(R.id.busPhotosImageDialogLayout)
                    val viewPagerItemImages: ViewPager? =
                        bottomSheetDialog?.findViewById<ViewPager>(R.id.viewPagerItemImages)
                    busPhotoCV?.visibility = View.VISIBLE

                    val closeButton: ImageView? = bottomSheetDialog?.findViewById<ImageView>(R.id.closeButton)
                    if (closeButton != null) {
                        closeButton.setOnClickListener { v -> onBusPhotosCloseClicked(busPhotoCV, v) }
                    }
                    busPhotoCV?.setOnClickListener { v -> onBusPhotosLayoutClicked(busPhotoCV, v) }
                    // Turning off clipping with 30 px side padding and a 30 px page margin lets
                    // the edges of the neighbouring photos show beside the current one.
                    viewPagerItemImages?.clipToPadding = false
                    viewPagerItemImages?.setPadding(30, 0, 30, 0)
                    viewPagerItemImages?.pageMargin = 30
                    // Builds a new adapter on each tap and opens it at the tapped position, which
                    // assumes that position is valid in busList.
                    val photoAdapter = BusPhotoPagerAdapter(this, busList, dropArea)
                    viewPagerItemImages?.adapter = photoAdapter
                    viewPagerItemImages?.currentItem = position
                } else if (selectedType.equals("assured", true)) {
                    // The loader is shown first so it covers the wait for loadAssuredDetails.
                    showLoader()
                    viewModel.loadAssuredDetails()
                }
            }
        } else {
            showToastMessage(resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Stores where the sort came from and turns off the sort loader; postValue delivers the false
     * value on the main thread later, not at once.
     */
    fun N5(isOnPrice: Boolean, from: String?) {
        viewModel.setSortFrom(from)
        viewModel.getSortLoaderLiveData().postValue(false)
        // notifyAction is called only when isOnPrice is false.
        if (!isOnPrice) {
            notifyAction()
        }
    }

    /**
     * Shows the loader before opening the sheet and passes the current list mode to it under the
     * "hideDecoration" key.
     */
    override fun onViewEditClicked() {
        showLoader()
        val fragment = ABViewEditBottomSheetFragment()
        val data = Bundle()
        data.putSerializable("hideDecoration", bottomSheetState)
        fragment.arguments = data
        // This activity is the sheet's listener, which is how onCompactModeSelected receives the
        // chosen mode.
        fragment.setListener(this)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Shows the date row again, since bindResumeBooking may have hidden it, and then recalculates
     * banner visibility.
     */
    override fun onDatePickerClosed() {
        binding.headerInclude.dateLayout.visibility = View.VISIBLE
        updateBannerVisibility()
    }

    /**
     * Passes every argument, including nulls, unchanged to launchServiceSearch.
     */
    override fun onLaunchServiceSearch(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?
    ) {
        launchServiceSearch(busList, bundle, serviceName, isExpandedKSLayoutEnable, serviceList)
    }
}
