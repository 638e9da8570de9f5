/*
 * Builds the bus search results screen on the given activity when invoked as a suspend function
 * with a CoroutineScope. It checks connectivity, sizes the banner strip, waits 200 ms, then merges
 * the two incoming filter group lists into one list. With that list it either expands the flagged
 * operator filter, or builds the results adapter, reorders top-rated and saved operators and
 * toggles the header, error and banner views, or shows an empty-results message. It shares state
 * with the activity, its view model, the AppPreferences singleton and
 * SERPFiltersUtil.selectedFilterCount, and reads that state at several points, so the order of the
 * steps matters.
 */
package com.zensavel.mobile

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.dialogutil.CoachMarkDialogFragment
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Function-typed class: callers pass an instance wherever a suspend (CoroutineScope) -> Unit block
 * is expected, for example to a coroutine builder. The first list of the pair is filtered by
 * content and the second is taken whole.
 */
internal class SearchResultsListBuilder(
    private val activity: ABSearchBusViewKt,
    private val filterLists: Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>,
    private val searchBundle: ABSearchBundle?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Everything runs inside with(activity), so unqualified names such as binding, intent,
     * resources and the helper calls resolve to the activity.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            // With no network it stops before touching the list or the banners, and so it also
            // skips the banner visibility block at the end.
            if (!AppPreferences.getInstance().isNetworkConnected()) {
                dismissProgressDialog()
                showErrorMessage(resources.getString(R.string.no_internet_connection_refresh), true)
                return
            }
            setScrollEnabled(true)
            // Fewer than five banners leaves sizing to observeBannerHeight. Otherwise the strip is
            // resized only when the response has a non-empty rating banner list.
            if (bannerList.orEmpty().size < 5) {
                observeBannerHeight()
            } else {
                if ((viewModelOf().getServiceListResponse()?.fiterBannersRatings != null) && (viewModelOf().getServiceListResponse()?.fiterBannersRatings!!.size > 0)) {
                    val params = binding.bannersLayout?.layoutParams
                    // The strip collapses to height 0 when the filter banner preference is off and
                    // at least one filter is selected.
                    if (!AppPreferences.getInstance().isFilterBannerEnabled && SERPFiltersUtil.selectedFilterCount > 0) {
                        params?.height = 0
                    } else {
                        // The height is the banner count plus 80 when the launching intent carries
                        // a "serviceData" extra. Example: 6 banners with the extra gives 86, and
                        // without it gives 6.
                        val height = if (intent.getSerializableExtra("serviceData") != null) 80 else 0
                        params?.height = bannerList.orEmpty().size + height
                    }
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.bannersLayout.layoutParams = params
                    binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
                }
            }
            // Suspends the coroutine for 200 ms without blocking the thread. The list building
            // below runs after that pause.
            delay(200)
            val filterList = mutableListOf<FilterModel>()
            // Groups from the first list are kept only if their subList has items, while the
            // second list is appended whole. Example: first [A(3 items), B(empty)], second [C]
            // gives [A, C].
            if (filterLists.first.isNotEmpty()) {
                filterLists.first.forEach {
                    if (!it?.subList.isNullOrEmpty()) {
                        filterList.add(it)
                    }
                }
            }
            if (filterLists.second.isNotEmpty()) {
                filterList.addAll(filterLists.second)
            }
            // An expanded operator filter counts only while the drop list is visible. Otherwise it
            // falls through to the normal list path.
            val operatorFilter = filterList.find { it.isExpandedKS }
            val filterKS = if (binding.dropRecyclerView.isVisible && operatorFilter != null) operatorFilter else null
            if (filterKS != null) {
                // showResults runs once for each group flagged isExpandedKS, not only for the one
                // found above.
                filterList.forEach { filter ->
                    if (filter.isExpandedKS) {
                        binding.dropRecyclerView.visibility = View.VISIBLE
                        binding.pickupRecyclerView.visibility = View.GONE
                        binding.progressLayout.visibility = View.VISIBLE
                        // Expand Operators Filter
                        showResults(filter.subList, searchBundle, filter.filterName, true, filter)
                    }
                }
            } else {

                if (filterList.size > 0) {

                    // Switches to compact fare mode when the sheet is not expanded and the classic
                    // view preference is "1". The check below reads the mode after this change.
                    if (currentListMode() != ListMode.EXPANDED && AppPreferences.getInstance().classicViewType == "1") {
                        setBottomSheetState(ListMode.COMPACT_FARE_MODE)
                    }

                    // removeIf needs API 24. On older devices, or when expanded, no groups are
                    // removed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && currentListMode() != ListMode.EXPANDED) {
                        filterList.removeIf(ItemTypeFilter)
                    }



                    binding.dropRecyclerView.visibility = View.GONE
                    binding.pickupRecyclerView.visibility = View.VISIBLE

                    populateFilterList(filterList)
                    // The count is reset first, so it ends as the number of selected banners, or 0
                    // when bannerList is null.
                    setFilterCount(0)
                    if (bannerList != null) setFilterCount(bannerList!!.filter { it.isSelected }.size)
                    // Top-rated reordering runs only when the response has travel names and a
                    // non-empty top-rated operator list.
                    if (viewModelOf().getServiceListResponse()?.travelNamesList != null && viewModelOf().getServiceListResponse()?.topRatedOperatorList != null && viewModelOf().getServiceListResponse()?.topRatedOperatorList!!.size > 0) {
                        val newTravelNames = ArrayList<FilterModel>()
                        val travelNamesList: List<FilterModel> =
                            viewModelOf().getServiceListResponse()?.travelNamesList!!
                        val topRatedOperatorList: ArrayList<ABServiceDetails>? =
                            viewModelOf().getServiceListResponse()?.topRatedOperatorList
                        for (filterItem in travelNamesList) {
                            // Case-sensitive match: any operator name containing "RTC" is left
                            // out.
                            if (!filterItem.filterName.contains("RTC")) newTravelNames.add(filterItem)
                        }
                        // Keeps the travel names whose filterID, parsed as an Int, matches a
                        // top-rated operator. filterID must be a numeric string, or toInt throws
                        // NumberFormatException.
                        var topRatedFilters = newTravelNames.filter { filterItem ->
                            topRatedOperatorList?.any { it.filterID == filterItem!!.filterID!!.toInt() }
                                ?: false
                        }.toCollection(ArrayList())!!

                        for (filterItem in topRatedFilters) {
                            val matchingOperator =
                                topRatedOperatorList?.find { it.filterID == filterItem.filterID!!.toInt() }
                            matchingOperator?.let {
                                // Writes the matching operator's rating onto the FilterModel.
                                // These objects are the same instances held in the response's
                                // travelNamesList.
                                filterItem.rating = it.rating.toString()
                            }
                        }
                        if (topRatedFilters != null) {
                            val topRatedCount = topRatedFilters!!.size
                            // Sorting only happens with two or more entries, since a shorter list
                            // is already in order.
                            if (topRatedCount > 1) topRatedFilters.sortWith(RatingDescendingComparator())
                        }

                        // When bus partner filters are set, each top-rated entry's isSelected and
                        // isChecked mirror whether its filterID is among them.
                        if ((viewModelOf().busPartnerFilters.value != null && !viewModelOf().busPartnerFilters.value.isNullOrEmpty())) {
                            for (filterItem in topRatedFilters) {
                                filterItem.isSelected = viewModelOf().busPartnerFilters.value!!
                                    .any { it.filterID == filterItem.filterID }
                                filterItem.isChecked = viewModelOf().busPartnerFilters.value!!
                                    .any { it.filterID == filterItem.filterID }
                            }
                            // sortedWith returns a new list, so topRatedFilters keeps its rating
                            // order.
                            val sortedTopRated = topRatedFilters.sortedWith(SelectedFirstComparator())
                                .toCollection(ArrayList())
                            val nonRtcFilters: ArrayList<FilterModel> = ArrayList()
                            for (item in sortedTopRated) {
                                val operator = item.filterName
                                if (!operator.contains("RTC")) nonRtcFilters.add(item)
                            }
                            applyFilterList(nonRtcFilters)
                        } else {
                            // With no partner filters, every top-rated entry is cleared so that
                            // stale selections do not show.
                            for (filterItem in topRatedFilters) {
                                filterItem.isSelected = false
                                filterItem.isChecked = false
                            }
                            val nonRtcFilters: ArrayList<FilterModel> = ArrayList()
                            topRatedFilters.forEach {
                                val operator = it.filterName
                                if (!operator.contains("RTC")) nonRtcFilters.add(it)
                            }
                            applyFilterList(nonRtcFilters)
                        }
                        // Saved operator filters from preferences trigger a second
                        // applyFilterList, which follows the top-rated one above.
                        val operatorFilters = AppPreferences.getInstance().getOperatorFilters()
                        if (operatorFilters.size > 0) {
                            // The operator models are split by whether their filterName is saved.
                            // The saved ones are ordered by FilterNameComparator(operatorFilters),
                            // then the rest follow in their own order. Example: models [X, Y, Z]
                            // with saved [Z, X] puts X and Z first, then Y.
                            val otherOperators: java.util.ArrayList<FilterModel>? =
                                operatorFilterModels()?.filter { item ->
                                    !operatorFilters.any { it.filterName == item.filterName }
                                }?.toCollection(ArrayList())
                            val savedOperators = operatorFilterModels()?.filter { item ->
                                operatorFilters.any { it.filterName == item.filterName }
                            }?.toCollection(ArrayList())
                            val sortedSavedOperators = savedOperators?.sortedWith(FilterNameComparator(operatorFilters))
                                ?.toMutableList()
                            val orderedOperators = sortedSavedOperators?.toCollection(ArrayList())
                            otherOperators?.let {
                                orderedOperators?.addAll(it)
                            }
                            applyFilterList(orderedOperators)
                        }
                    }
                    // Card animation is passed as enabled only when the preference is on and
                    // ramTotalMemory is below 2048. The bus count argument parses busCountText and
                    // falls back to 0 when it is null.
                    setResultsAdapter(
                        ABBusesListAdapter(
                            bannerSelectedCount(),
                            topOperatorModels(),
                            this,
                            this,
                            resultGroups(),
                            "",
                            searchBundle,
                            this,
                            viewModelOf().getServiceListResponse(),
                            SERPFiltersUtil.selectedFilterCount,
                            viewModelOf().bannerFilterSelectedLive().value,
                            viewModelOf().getSelectedFilters(),
                            currentListMode(),
                            AppPreferences.getInstance().isAnimateCards() && AppPreferences.getInstance().ramTotalMemory < 2048,
                            EndOfScrollAction(this),
                            viewModelOf().getServiceListResponse()?.serviceDetailsList?.size ?: 0,
                            busCountText?.toInt() ?: 0,
                            OperatorFilterClick(this), SelectedFiltersHandler(this), MoreClickAction(this)
                        )
                    )
                    // The count shown is the number of buses listed: banners, the assured card and
                    // operator filter rows (item types 2, 3 and 4) hold none.
                    binding.fromTextView.text = filterList.filter { it.itemType !in 2..4 }.sumOf { it.subList?.size ?: 0 }.toString()
                    // Together with fromTextView this reads as "<count> buses available".
                    binding.toTextView.text = " buses available"
                    binding.fromTextView.visibility = View.VISIBLE
                    binding.taxTextView.visibility = View.GONE
                    binding.totalTextView.visibility = View.GONE
                    dismissProgressDialog()

                    // The listener calls use ?., so they are skipped if listAdapter is null.
                    binding.pickupRecyclerView.adapter = listAdapter
                    listAdapter?.setExpandListener(this)
                    listAdapter?.setClickListener(this)
                    listAdapter?.notifyDataSetChanged()

                    binding.formInclude.primeFailureLayout.setVisibleOrGone(false)
                    binding.errorLinearLayout.setVisibleOrGone(false)
                    binding.noResultsErrorLayout.setVisibleOrGone(false)
                    binding.busDetailsRVLayout.setVisibleOrGone(true)

                    // These views are only ever shown here and never hidden.
                    if (!selectedFiltersShown().isNullOrEmpty()) {
                        binding.selectedFiltersLayout.setVisibleOrGone(true)
                        binding.footerInclude.root.setVisibleOrGone(true)
                    }

                    // Only when both lists have groups does an expanded group in the first list
                    // hide the banner views. The final block of invoke sets these same views
                    // again, so its result is what remains.
                    if (filterLists.first.isNotEmpty() && filterLists.second.isNotEmpty()) {
                        val hasExpandedFilter = filterLists.first.any { it.isExpanded }

                        binding.bannersLayout.setVisibleOrGone(!hasExpandedFilter)
                        binding.bannersRecyclerView.setVisibleOrGone(!hasExpandedFilter)
                        binding.extraSpaceAboveBanner.setVisibleOrGone(!hasExpandedFilter)
                        binding.extraSpaceBelowBanner.setVisibleOrGone(!hasExpandedFilter)
                    }

                    if (viewModelOf().getServiceListResponse() != null && viewModelOf().getServiceListResponse()?.serviceDetailsList != null) {
                        // With exactly one bus, the filter header and min/max bar are hidden.
                        // Otherwise the header is shown, and the min/max bar is shown only when no
                        // search is in progress.
                        val isOneBus = viewModelOf().getServiceListResponse()?.serviceDetailsList?.size == 1
                        if (isOneBus) {
                            binding.headerInclude.filterMainLayout.setVisibleOrGone(false)
                            binding.minMaxFilterLayout.setVisibleOrGone(false)
                        } else {
                            binding.headerInclude.filterMainLayout.setVisibleOrGone(true)
                            if (!isSearchInProgress) binding.minMaxFilterLayout.setVisibleOrGone(true)
                        }
                    } else {
                        binding.headerInclude.filterMainLayout.setVisibleOrGone(true)
                        if (!isSearchInProgress) binding.minMaxFilterLayout.setVisibleOrGone(true)
                    }

                    // The toast appears when any filter or banner is selected, and only if
                    // busCountText is non-null.
                    if (SERPFiltersUtil.selectedFilterCount != 0 || bannerSelectedCount() > 0) {
                        val toast = Toast(this)
                        busCountText?.let {
                            val inflater = layoutInflater
                            val view = inflater.inflate(R.layout.filter_custom_toast, findViewById(R.id.custom_toast_layout))
                            val message: TextView = view.findViewById<View>(R.id.custom_toast_message) as TextView
                            message.text = "$busCountText bus(es) found"
                            toast.duration = Toast.LENGTH_SHORT
                            // Anchored to the bottom, 250 px above the edge.
                            toast.setGravity(Gravity.BOTTOM, 0, 250)
                            toast.view = view
                            toast.show()
                        }
                    }
                } else {
                    // Empty merged list: the banners stay visible, the list is hidden, and the
                    // count is zeroed and hidden.
                    binding.bannersLayout.setVisibleOrGone(true)
                    binding.pickupRecyclerView.visibility = View.GONE
                    showMessage(resources.getString(R.string.search_records_found), true)
                    binding.fromTextView.text = "0"
                    binding.fromTextView.visibility = View.GONE
                    binding.taxTextView.visibility = View.GONE
                    binding.totalTextView.visibility = View.GONE
                    dismissProgressDialog()
                }

                // Show CoachMark
                if (!AppPreferences.getInstance().isClassicViewShowCase && !isSearchInProgress) {
                    // The coach mark is shown once. The preference is set right after, so later
                    // runs show the classic view showcase instead. Both are skipped while a search
                    // is in progress.
                    binding.headerInclude.classicViewShowcaseLayout.visibility = View.GONE
                    val newFragment = CoachMarkDialogFragment()
                    newFragment.setListener(this)
                    newFragment.show(supportFragmentManager, "FullScreenDialogFragment")
                    AppPreferences.getInstance().isClassicViewShowCase = true
                } else if (!isSearchInProgress) {
                    binding.headerInclude.classicViewShowcaseLayout.visibility = View.VISIBLE
                    showClassicViewShowcase()
                }
            }
            // Runs for both the expanded-operator and list paths. The banner strip is shown only
            // when no filter is selected.
            if(SERPFiltersUtil.selectedFilterCount==0) {
                binding.bannersLayout.visibility = View.VISIBLE
                binding.bannersRecyclerView.visibility = View.VISIBLE
                binding.extraSpaceAboveBanner.visibility = View.VISIBLE
                binding.extraSpaceBelowBanner.visibility = View.VISIBLE
            } else {
                binding.bannersLayout.visibility = View.GONE
                binding.bannersRecyclerView.visibility = View.GONE
                binding.extraSpaceAboveBanner.visibility = View.GONE
                binding.extraSpaceBelowBanner.visibility = View.GONE
            }
        }
    }
}
