/*
 * Shows bus search results in a list whose adapter is built in applyCompactMode and hooked up to
 * callbacks for filtering by operator inside the list. Filter state lives in the lazily created
 * view model as lists of FilterModel for operators, boarding points and dropping points. The
 * callbacks add or remove entries there, log an event through SERPFiltersUtil, then click the
 * filter panel's apply button so the usual apply path runs. binding must be assigned before
 * applyCompactMode runs, because the adapter is attached to binding.pickupRecyclerView and the
 * callbacks click views reached through binding.
 */
package com.zensavel.mobile

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import java.util.HashMap

/**
 * The activity implements several listener interfaces and passes itself as three of the listener
 * arguments when it builds the results adapter, so list events come back to these overrides.
 */
@StabilityInferred(parameters = 0)
class ABSearchBusViewKt : BaseActivity(),
    OfferSelectionListener,
    SearchResultListener,
    DrawerLayout.DrawerListener, SearchResultsListener, ItemClickListener, JourneyDatePickerListener,
    CompactModeListener, ActionListener {

    /**
     * lateinit, so any use before assignment throws UninitializedPropertyAccessException;
     * applyCompactMode and every filter callback go through it.
     */
    private lateinit var binding: ActivityAbSearchBinding
    private var recyclerView: RecyclerView? = null



    private var expandedKsLayout: Boolean = false
    private var resultsListAdapter: ABBusesListAdapter? = null
    private var searchBundle: ABSearchBundle? = null
    private var searchInfo: Bundle? = null
    private var searchId: String? = null
    private var topOperatorFilters: ArrayList<FilterModel>? = null

    private var busList : ArrayList<BusInfoModel> = ArrayList<BusInfoModel>()
    private var priceFilterResponse: PriceFilterResponse? = null
    private var hasLoaded = false
    private var lastRefreshTime = 0L

    /**
     * Starts as EXPANDED, so applyCompactMode leaves filterList untouched until this state is
     * changed.
     */
    private var bottomSheetState = ListMode.EXPANDED

    interface Callback2 {
        fun onAction()
    }

    /**
     * Rebuilds the results adapter from the current fields and view model values, then swaps it
     * into the recycler view, so each call discards the previous adapter along with its state.
     */
    private fun applyCompactMode() {
        // removeIf needs API 24; outside expanded mode some items are dropped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (bottomSheetState != ListMode.EXPANDED) {
                // The removal happens in place on the shared filterList, so items dropped here
                // stay gone even if bottomSheetState later returns to EXPANDED; itemType is
                // compared as the string "2".
                filterList.removeIf { it.itemType == "2" }
            }
        }

        // instantiate adapter
        resultsListAdapter = ABBusesListAdapter(
            selectedIndex,
            topOperatorFilters,
            this@ABSearchBusViewKt,
            this@ABSearchBusViewKt,
            filterList,
            "",
            searchBundle,
            this@ABSearchBusViewKt,
            viewModel.getServiceListResponse(),
            SERPFiltersUtil.selectedFilterCount,
            viewModel.bannerFilterSelectedLive().value,
            viewModel.getSelectedFilters(),
            bottomSheetState,
            AppPreferences.getInstance().isAnimateCards() && AppPreferences.getInstance().ramTotalMemory < 2048,
            onEndScroll = { refreshAfterUpdate(false, "end_of_scroll") },
            totalCount = viewModel.getServiceListResponse()?.serviceDetailsList?.size ?: 0,
            abC200UITestValue =  searchId?.toInt() ?: 0,
            operatorInStream = { position, filterModel, isMore ->

                val eventMap: HashMap<String, Any> = HashMap()
                eventMap["filter_id"] = filterModel?.filterID.toString()
                eventMap["filter_name"] = filterModel?.filterName.toString()
                eventMap["type"] = resources.getString(R.string.travels)
                eventMap["operator_position"] = position
                SERPFiltersUtil.trackEvent("operator_instream_filter_click", eventMap, false)
                if (!isMore && filterModel != null && filterModel.isSelected){
                    // Ends as the position of the last entry whose name and ID both match,
                    // ignoring case, or -1 when no entry matches.
                    var index: Int = -1
                    // The !! throws if the live value is null; when the list is empty, nothing is
                    // removed and the apply button is not clicked.
                    if (viewModel.busPartnerFilters.value!!.size > 0) {


                        // Setting sortKey just before the check means the travels branch below is
                        // the one taken in this callback.
                        sortKey = resources.getString(R.string.travels)


                        if (sortKey.equals(getString(R.string.travels), ignoreCase = true)) {

                            for (checkPos in viewModel.busPartnerFilters.value!!.indices) {
                                if (viewModel.busPartnerFilters.value?.get(checkPos)?.filterName.equals(filterModel?.filterName, ignoreCase = true)) {
                                    if (viewModel.busPartnerFilters.value?.get(checkPos)?.filterID.equals(filterModel?.filterID, ignoreCase = true)) {
                                        val removedFilter: FilterModel = FilterModel()
                                        removedFilter.filterID = filterModel?.filterID
                                        removedFilter.travelerAgentNameMapID = filterModel?.travelerAgentNameMapID
                                        removedFilter.filterName = filterModel?.filterName
                                        removedFilter.filterStatus = "false"
                                        index = checkPos
                                    }
                                }
                            }

                            // Removes a single entry even when several match; the loop above
                            // leaves index at the last match.
                            if (index >= 0) {
                                viewModel.busPartnerFilters.value!!.removeAt(index)
                            }
                            // refresh is called on the live value even when no entry was removed.
                            viewModel.busPartnerFilters.refresh()
                        } else if (sortKey.equals(
                                getString(R.string.boarding_point),
                                ignoreCase = true
                            )
                        ) {

                            // Uses the same name-then-ID matching as the travels branch, ignoring
                            // case, but over boardingPointFilters.
                            for (checkPos in viewModel.boardingPointFilters().value!!.indices) {
                                if (viewModel.boardingPointFilters().value?.get(checkPos)?.filterName.equals(filterModel?.filterName, ignoreCase = true)) {
                                    if (viewModel.boardingPointFilters().value!!.get(checkPos).filterID.equals(filterModel?.filterID, ignoreCase = true)) {
                                        val removedFilter: FilterModel = FilterModel()
                                        removedFilter.filterID = filterModel?.filterID
                                        removedFilter.boardingListMapId = filterModel?.boardingListMapId
                                        removedFilter.filterName = filterModel?.filterName
                                        removedFilter.filterStatus = "false"
                                        index = checkPos
                                    }
                                }
                            }

                            if (index >= 0) {
                                viewModel.boardingPointFilters().value?.removeAt(index)
                            }
                            viewModel.boardingPointFilters().refresh()
                        } else if (sortKey.equals(
                                getString(R.string.dropingpoint),
                                ignoreCase = true
                            )
                        ) {

                            for (checkPos in viewModel.droppingPointFilters().value!!.indices) {
                                if (viewModel.droppingPointFilters().value?.get(checkPos)?.filterName.equals(filterModel?.filterName, ignoreCase = true)) {
                                    if (viewModel.droppingPointFilters().value?.get(checkPos)?.filterID.equals(filterModel?.filterID, ignoreCase = true)) {
                                        val removedFilter: FilterModel = FilterModel()
                                        removedFilter.filterID = filterModel?.filterID
                                        removedFilter.droppingListMapId = filterModel?.droppingListMapId
                                        removedFilter.filterName = filterModel?.filterName
                                        removedFilter.filterStatus = "false"
                                        index = checkPos
                                    }
                                }
                            }

                            // Besides requiring a match, this also checks that index is still
                            // within the current list size before removing.
                            if (index >= 0 && viewModel.droppingPointFilters().value?.size!! > index) {
                                viewModel.droppingPointFilters().value?.removeAt(index)
                            }
                            viewModel.droppingPointFilters().refresh()
                        }
                        // Clicking apply runs the regular filter apply flow, so the list reflects
                        // the removed operator.
                        binding.filterInclude.applyButton.performClick()
                    }
                }
            },
            operatorAction = {selectedFilterList ->

                var selectedOperators = selectedFilterList
                sortKey = resources.getString(R.string.travels)
                if (viewModel.busPartnerFilters.value != null) {
                    // Keeps only picked operators whose filterID is not already in busPartnerFilters, so a repeat
                    // pick is neither added twice nor tracked. Example: picked {A, B} with busPartnerFilters
                    // holding {B} adds and reports only A, with number_of_operators_selected 1.
                    if (viewModel.busPartnerFilters.value!!.size > 0) {
                        //Need to fetch values which no needs to remove during filter apply down
                        val temp_values: MutableList<FilterModel> = ArrayList()
                        for (i in selectedOperators) {
                            var isFound = false
                            for (j in viewModel.busPartnerFilters.value!!) {
                                // This comparison is case-sensitive, while the in-list removal
                                // above ignores case, so "ab12" and "AB12" count as different
                                // operators here.
                                if (j.filterID.equals(i.filterID)) {
                                    isFound = true
                                }
                            }
                            if (!isFound) {
                                temp_values.add(i)
                            }
                        }
                        selectedOperators = temp_values
                    }
                }
                val commaSep = selectedOperators.joinToString(",") { filterModel -> filterModel.filterName.toString() }
                val eventMap: HashMap<String, Any> = HashMap()
                eventMap["operator(s)_selected"] = commaSep
                eventMap["type"] = resources.getString(R.string.travels)
                eventMap["number_of_operators_selected"] = selectedOperators.size
                if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null) {
                    // Joins the two names with a hyphen, so source "X" and destination "Y" log
                    // bus_route "X-Y"; the key is left out if either name is null.
                    // getSearchBundle()!! throws when the bundle is null.
                    eventMap["bus_route"] = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName + "-" + viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
                }
                SERPFiltersUtil.trackEvent("instream_filter_applied", eventMap, false)
                for (operator in selectedOperators) {
                    // sortKey was set to travels at the top of this callback, so each new operator
                    // goes into busPartnerFilters.
                    if (sortKey.equals(getString(R.string.travels), ignoreCase = true)) {
                        val filterModel: FilterModel = FilterModel()
                        filterModel.filterID = operator.filterID
                        filterModel.travelerAgentNameMapID = operator.travelerAgentNameMapID
                        filterModel.filterName = operator.filterName
                        // New entries carry filterStatus "true", whereas the entry copies built in
                        // the removal callback carry "false".
                        filterModel.filterStatus = "true"
                        viewModel.busPartnerFilters.value?.add(filterModel)
                        viewModel.busPartnerFilters.refresh()
                        // Flags the operator filter as changed in SERPFiltersUtil after the list
                        // has been updated and refreshed.
                        SERPFiltersUtil.markOperatorModified()
                    } else if (sortKey.equals(getString(R.string.boarding_point), ignoreCase = true)) {
                        val filterModel: FilterModel = FilterModel()
                        filterModel.filterID = operator.filterID
                        filterModel.boardingListMapId = operator.boardingListMapId
                        filterModel.filterName = operator.filterName
                        filterModel.filterStatus = "true"
                        viewModel.boardingPointFilters().value?.add(filterModel)
                        viewModel.boardingPointFilters().refresh()
                        SERPFiltersUtil.markBoardingModified()
                    } else if (sortKey.equals(getString(R.string.dropingpoint), ignoreCase = true)) {
                        val filterModel: FilterModel = FilterModel()
                        filterModel.filterID = operator.filterID
                        filterModel.droppingListMapId = operator.droppingListMapId
                        filterModel.filterName = operator.filterName
                        filterModel.filterStatus = "true"
                        viewModel.droppingPointFilters().value?.add(filterModel)
                        viewModel.droppingPointFilters().refresh()
                        SERPFiltersUtil.markDroppingModified()
                    }
                    // This click sits inside the loop, so apply runs once per newly added
                    // operator: two new picks give two clicks, and none gives no click at all.
                    binding.filterInclude.applyButton.performClick()
                }
            },
            onClick = {
                val eventMap: HashMap<String, Any> = HashMap()
                eventMap["type"] = resources.getString(R.string.travels)
                SERPFiltersUtil.trackEvent("instream_more_click", eventMap, false)
                binding.headerInclude.filterButton.performClick()
                binding.filterInclude.travelsTab.performClick()
            }
        )


        // Assigning a new adapter replaces the old one wholesale; the notifyDataSetChanged call
        // that follows then runs on this fresh adapter.
        binding.pickupRecyclerView.adapter = resultsListAdapter
        // notify change
        binding.pickupRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Shared between calls to applyCompactMode, which hands it to the adapter and may remove items
     * from it first.
     */
    private var filterList  = ArrayList<FilterModel>()

    /**
     * A null layout is ignored; otherwise the layout is hidden and no longer takes up space.
     */
    private fun hideLayout(layout: RelativeLayout?,view: View){
        layout?.visibility = View.GONE
    }

    /**
     * Same effect as hideLayout, but takes a layout that must not be null.
     */
    private fun dismissLayout(layout: RelativeLayout, view: View){
        layout.visibility = View.GONE
    }

    /**
     * Empties the operator filter list in place, then calls
     * SERPFiltersUtil.removeBusPartnerServices and resetFilterHeader; nothing happens to the list
     * if its live value is null.
     */
    private fun onClearOperatorFilters(view: View){
        viewModel.busPartnerFilters.value?.clear()
        SERPFiltersUtil.removeBusPartnerServices()
        resetFilterHeader()
    }

    /**
     * Empties the boarding point filter list in place, then calls resetBoardingPoint.
     */
    private fun onClearBoardingFilters(view: View){
        viewModel.boardingPointFilters().value?.clear()
        resetBoardingPoint()
    }


    /**
     * Built directly on first access rather than through a provider, so each activity instance
     * gets its own view model; the first access happens wherever viewModel is first read, for
     * example in applyCompactMode.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy { ABSearchBusViewModelKt() }

    /**
     * Passed as the first adapter argument on every rebuild; it starts at 0.
     */
    private var selectedIndex: Int = 0
}
