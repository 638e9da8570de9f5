/*
 * Keeps one shared set of filter selections for a bus search results list, applies them to the
 * service list, and reports filter and sort use to analytics. UI code edits the
 * `selectedFiltersMap` in `serpFilterModel` through `toggleFilterValue`. `applyFilters` then walks
 * that map and narrows `filterServiceDetailsList` one key at a time. `updateSelectedFilters` turns
 * the same map into display chips in `selectedFiltersLiveData`, and `removeFilter` drops one chip
 * and filters again. The `mark*` and `apply*` methods set flags in `analyticsModel` that
 * `trackEvent` later reads, so those flags must be set before the event is sent. All state lives
 * in this object and lasts until `clearFilters` is called.
 */
package com.zensavel.mobile.utils

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.extensions.splitCsv

import kotlin.math.roundToInt

object SERPFiltersUtil {
    /**
     * The single model every method reads and writes. Its `selectedFiltersMap` is replaced with a
     * new map object on most writes, so read it through this field each time rather than keeping a
     * reference.
     */
    val serpFilterModel = ABSERPFilterModel()

    /**
     * Returns the shared instance itself. Changes made by the caller change the state used here.
     */
    fun getFilterModel(): ABSERPFilterModel = serpFilterModel

    /**
     * Counts selected values across all keys except Banner Filter, Day Time and Night Time. For
     * example, Bus Partner ["a","b"], Price ["0,500"] and Banner Filter ["x"] give 2 + 1 = 3.
     * `toggleFilterValue` stores Day Time and Night Time values under Departure Time, so they are
     * still counted through that key.
     */
    val selectedFilterCount
        get() = serpFilterModel.selectedFiltersMap
            .filter { it.key != "Banner Filter" && it.key != "Day Time" && it.key != "Night Time" }
            .map { it.value.size }
            .sum()
    /**
     * Collects analytics flags between events. In this object only `applySortOption` turns flags
     * back off, and only the seven sort flags. Every other flag stays true once set.
     */
    private val analyticsModel = ABSerpAnalyticsModel()
    /**
     * Fetched once, when the object is first used, and reused for every analytics call.
     */
    private val tracker: AppPreferences = AppPreferences.getInstance()
    /**
     * Read only by `trackEvent` for the recent_applied_filter event, together with `drawerClosed`.
     */
    var applyClicked = false
    var drawerClosed = false
    /**
     * `updateSelectedFilters` sets this to true, and nothing in this object sets it back to false.
     */
    var filterApplied = false

    /**
     * The chip list shown for active filters. `updateSelectedFilters` posts a new list, while
     * `removeSelectedFilter` changes the current list in place.
     */
    val selectedFiltersLiveData = MutableLiveData<ArrayList<ABSelectedFilterModel>>()

    /**
     * Price bounds from the server, set by callers. `toggleFilterValue` restores the range to
     * these values when a tagged price option is deselected.
     */
    var serverMinPrice = 0.0
    var serverMaxPrice = 0.0
    /**
     * The current price range as (min, max). `clearFilters` resets it to (0.0, 0.0), and
     * `applyFilters` updates it from the selected price entries.
     */
    var priceRangeLiveData = MutableLiveData(Pair(0.0, 0.0))

    /**
     * Wrapper that keeps only the service list from `applyFilters`. It drops the model, which is
     * the shared `serpFilterModel` anyway.
     */
    private fun getFilteredServiceList(
        filterType: String?,
        abServiceListResponse: ABServiceListResponse?,
        journeyDate: String,
        bannerFilter: ArrayList<FilterModel>?
    ): ArrayList<ABServiceDetails> {
        return applyFilters(
            filterType,
            abServiceListResponse,
            journeyDate,
            bannerFilter
        ).first
    }

    /**
     * True when every list is empty, and also when the map has no keys at all.
     */
    private fun isNoFilterSelected() =
        serpFilterModel.selectedFiltersMap.all { it.value.isEmpty() }

    /**
     * Resets selections but keeps every key. `applyFilters` and `trackEvent` call `getValue` on
     * keys, and `getValue` throws for a missing key. Chips in `selectedFiltersLiveData` and the
     * analytics flags are not reset here.
     */
    fun clearFilters() {
        // `mapValues` builds a new map with fresh empty lists, so list objects obtained earlier
        // keep their old contents.
        serpFilterModel.selectedFiltersMap = serpFilterModel.selectedFiltersMap.mapValues { arrayListOf<String>() }
        serpFilterModel.filterServiceDetailsList.clear()
        serpFilterModel.busPartnerFilterList.clear()
        serpFilterModel.boardingPointFilterList.clear()
        serpFilterModel.droppingPointFilterList.clear()
        // Uses `value`, not `postValue`, so this must run on the main thread, as
        // `LiveData.setValue` requires.
        priceRangeLiveData.value = Pair(0.0, 0.0)
    }

    /**
     * Stores the range only for analytics. `trackEvent` reports these values when no Price entry
     * is selected.
     */
    fun setPriceRange(minPrice: Float, maxPrice: Float) {
        analyticsModel.minValue = minPrice
        analyticsModel.maxValue = maxPrice
    }

    /**
     * Rebuilds the chip list in two passes. First it turns every selected value into a chip model,
     * numbering positions 1-based in the order they are added. Then it merges that list with the
     * chips already shown: existing chips that still match are kept in their old order, and new
     * ones are appended. Values whose names cannot be looked up in the response get no chip.
     */
    fun updateSelectedFilters(abServiceListResponse: ABServiceListResponse) {
        val tempSelectedFiterList = arrayListOf<ABSelectedFilterModel>()
        // Works on a snapshot list of the map entries, taken in the map's iteration order.
        val mapToCollection = serpFilterModel.selectedFiltersMap.toList()
        for ((filterType, list) in mapToCollection) {
            if (filterType == "Bus Partner") {
                if (list.size > 0) {
                    list.forEach {
                        // Partner ids are matched against `travelerAgentNameMapID`, and the first
                        // matching service supplies the shown name. An id with no matching service
                        // in this response is skipped.
                        val busPartnerNameByID =
                            abServiceListResponse.serviceDetailsList.filter { item -> item.travelerAgentNameMapID == it }
                        if (busPartnerNameByID.isNotEmpty()) {
                            val partnerName =
                                busPartnerNameByID.first().travelerAgentName
                            tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    partnerName,
                                    it,
                                    "Bus Partner",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                        }
                    }
                }
            } else if (filterType == "Boarding Point") {
                if (list.size > 0) {
                    list.forEach {
                        val boardingPoint =
                            abServiceListResponse.bordingPointList.filter { item -> item.filterID == it }
                        if (boardingPoint.isNotEmpty()) {
                            val boardingPointName = boardingPoint.first().filterName
                            tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    boardingPointName,
                                    it,
                                    "Boarding Point",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                        }
                    }
                }
            } else if (filterType == "Dropping Point") {
                if (list.size > 0) {
                    list.forEach {
                        val droppingPoint =
                            abServiceListResponse.droppingPointList.filter { item -> item.filterID == it }
                        if (droppingPoint.isNotEmpty()) {
                            val droppingPointName = droppingPoint.first().filterName
                            tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    droppingPointName,
                                    it,
                                    "Dropping Point",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                        }
                    }
                }
            } else if (filterType == "Price") {
                if (list.size > 0) {
                    list.forEach {
                        // Expects "min,max" with an optional "-tag" suffix, and both bounds must
                        // parse as doubles. For example, "499.5,1200-x" gives tag "x" and text
                        // "₹500 - ₹1200", because `roundToInt` rounds 499.5 up. Without a "-" the
                        // tag is "", and the merge below then matches the chip by its text.
                        val priceFilterParts = it.split("-")
                        val priceTag = if (priceFilterParts.size > 1) priceFilterParts[1] else ""
                        val priceTagStartingIndex = priceFilterParts[0].split(",")
                        val priceRangeText = "₹" + priceTagStartingIndex[0].toDouble()
                            .roundToInt() + " - ₹" + priceTagStartingIndex[1].toDouble()
                            .roundToInt()
                        tempSelectedFiterList.add(
                            ABSelectedFilterModel(
                                priceRangeText,
                                priceTag,
                                "Price",
                                tempSelectedFiterList.size + 1
                            )
                        )
                    }
                }
            } else if (filterType == "Departure Time") {
                if (list.size > 0) {
                    list.forEach {
                        // Departure time keys, such as "isBefore10AMSelected", are used unchanged
                        // as both the shown text and the id.
                        tempSelectedFiterList.add(
                            ABSelectedFilterModel(
                                it,
                                it,
                                "Departure Time",
                                tempSelectedFiterList.size + 1
                            )
                        )
                    }
                }
            } else if (filterType == "Bus Track Filter") {
                if (list.size > 0) {
                    list.forEach {
                        // Adds one fixed Bus Track chip per entry. `toggleFilterValue` keeps at
                        // most one entry under this key.
                        tempSelectedFiterList.add(
                            ABSelectedFilterModel(
                                "Bus Track",
                                "Bus Track",
                                "Bus Track Filter",
                                tempSelectedFiterList.size + 1
                            )
                        )
                    }
                }
            } else if (filterType == "Price Drop Filter") {
                if (list.size > 0) {
                    list.forEach {
                        // Adds one fixed Price Drop chip per entry, whatever the stored value is.
                        tempSelectedFiterList.add(
                            ABSelectedFilterModel(
                                "Price Drop",
                                "Price Drop",
                                "Price Drop Filter",
                                tempSelectedFiterList.size + 1
                            )
                        )
                    }
                }
            } else if (filterType == "Sort By") {
                if (list.size > 0) {
                    list.forEach {
                        // Every entry produces a chip from the list's first value. After a plain
                        // Sort By toggle the list holds exactly one value, so one chip results.
                        val filterName = list.first()
                        val selectedFilter = list.first()
                        tempSelectedFiterList.add(
                            ABSelectedFilterModel(
                                filterName,
                                selectedFilter,
                                "Sort By",
                                tempSelectedFiterList.size + 1
                            )
                        )
                    }
                }
            } else if (filterType == "Bus Type") {
                if (list.size > 0) {
                    list.forEach {
                        // Maps the bus type codes "1", "2", "3", "4" and "15" to fixed labels. Any
                        // other code gets no chip.
                        when (it) {
                            "1" -> tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    "AC",
                                    it,
                                    "Bus Type",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                            "2" -> tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    "NON-AC",
                                    it,
                                    "Bus Type",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                            "3" -> tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    "SEATER",
                                    it,
                                    "Bus Type",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                            "4" -> tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    "SLEEPER",
                                    it,
                                    "Bus Type",
                                    tempSelectedFiterList.size + 1
                                )
                            )
                            "15" -> tempSelectedFiterList.add(
                                ABSelectedFilterModel(
                                    "Offers",
                                    it,
                                    "Bus Type",
                                    tempSelectedFiterList.size + 1
                                )
                            )

                        }
                    }
                }
            }
        }
        // The merged result. Old chips that still match come first, then chips that are new.
        val finalList = arrayListOf<ABSelectedFilterModel>()
        if (!filterApplied) filterApplied = true
        // A null current value also passes this check, since null != 0, but then the `forEach`
        // below does nothing.
        if (selectedFiltersLiveData.value?.size != 0) {
            selectedFiltersLiveData.value?.forEach {
                if (it.filterId.isNotEmpty()) {
                    // Partner, boarding and dropping chips are matched by shown name. Other chips
                    // with an id are matched by id plus type, and chips with an empty id (untagged
                    // price) are matched by text.
                    if (it.filterType == "Boarding Point" ||
                        it.filterType == "Dropping Point" ||
                        it.filterType == "Bus Partner"
                    ) {

                        if (ABKUtil.findSelectedFilterByDisplayInList(
                                tempSelectedFiterList,
                                it.filterDisplay
                            ) != null
                        ) {
                            // Keeping the existing object preserves its original position number,
                            // so chips already on screen do not reorder.
                            finalList.add(it)
                        }
                    } else {
                        if (ABKUtil.findSelectedFilterInList(
                                tempSelectedFiterList,
                                it.filterId,
                                it.filterType
                            ) != null
                        ) {
                            finalList.add(it)
                        }
                    }
                } else {
                    if (ABKUtil.findSelectedFilterByDisplayInList(
                            tempSelectedFiterList,
                            it.filterDisplay
                        ) != null
                    ) {
                        finalList.add(it)
                    }
                }

            }
        }
        // Second pass: adds chips from this rebuild that the current LiveData value does not yet
        // hold. The check runs against that old value, not against `finalList`.
        tempSelectedFiterList.forEach {
            if (it.filterId.isNotEmpty()) {
                if (it.filterType == "Boarding Point" ||
                    it.filterType == "Dropping Point" ||
                    it.filterType == "Bus Partner"
                ) {

                    if (ABKUtil.findSelectedFilterByDisplay(
                            selectedFiltersLiveData,
                            it.filterDisplay
                        ) == null
                    ) {
                        finalList.add(it)
                    }
                } else {
                    if (ABKUtil.findSelectedFilter(
                            selectedFiltersLiveData,
                            it.filterId,
                            it.filterType
                        ) == null
                    ) {
                        finalList.add(it)
                    }
                }
            } else {
                if (ABKUtil.findSelectedFilterByDisplay(
                        selectedFiltersLiveData,
                        it.filterDisplay
                    ) == null
                ) {
                    finalList.add(it)
                }
            }
        }
        // `postValue` is asynchronous, so reading `value` right after this call still returns the
        // old list. If several posts happen before the main thread runs, only the last one is
        // delivered.
        selectedFiltersLiveData.postValue(finalList)
    }

    // Toggle selection state of a filter by its ID
    fun toggleFilterValue(filter_type: String, filterValue: String, filterValueArray: List<String> = arrayListOf()) {
        // The map key the edited list is written back under. Cheapest First, Day Time and Night
        // Time redirect it away from `filter_type`.
        var tempMapID = filter_type
        // If the key already exists this is the map's own list, so the edits below change the map
        // immediately. For a new key, the fresh list is stored by the write-back at the end.
        var selectedFilterList =
            serpFilterModel.selectedFiltersMap[filter_type] ?: arrayListOf()

        if (filter_type == "Sort By") {
            // Single choice: the new sort option replaces any earlier one. `applySortOption` then
            // updates the sort flags and sends two analytics events.
            selectedFilterList.clear()
            selectedFilterList.add(filterValue)
            applySortOption(filterValue)
        } else if (filter_type == "Cheapest First") {
            // Cheapest First is stored in the Sort By selection
            val mapKey = "Sort By"
            tempMapID = mapKey
            // Cheapest First toggles its value inside the Sort By list, so that list can hold more
            // than one value afterwards.
            selectedFilterList =
                serpFilterModel.selectedFiltersMap[mapKey] ?: arrayListOf()
            if (selectedFilterList.contains(filterValue)) {
                selectedFilterList.remove(filterValue)
            } else {
                selectedFilterList.add(filterValue)
            }
        }
        else if (filter_type == "Price") {
            // Values containing "-" are tagged price options. Tapping one that is already selected
            // removes it and restores the range to the server bounds.
            if (filterValue.contains("-")) {
                if (selectedFilterList.contains(filterValue))
                {
                    selectedFilterList.remove(filterValue)

                    AppPreferences.getInstance().trackEvent("serverMinValForPriceRangeBarUtil",
                        serverMinPrice.toString())
                    AppPreferences.getInstance().trackEvent("serverMaxValForPriceRangeBarUtil",
                        serverMaxPrice.toString())
                    // Posts the server bounds so the price range observers go back to the full
                    // range.
                    priceRangeLiveData.postValue(Pair(serverMinPrice, serverMaxPrice))

                }
                else if(selectedFilterList.size>0) {
                    // Tagged options can be combined with each other. If the current first entry
                    // is an untagged slider range, the new option replaces it instead.
                    val currentPirceFilter = selectedFilterList[0]
                    if (currentPirceFilter.contains("-")) {
                        selectedFilterList.add(filterValue)
                    } else {
                        selectedFilterList.clear()
                        selectedFilterList.add(filterValue)
                    }
                }
                else {
                    selectedFilterList.clear()
                    selectedFilterList.add(filterValue)
                }
            } else {
                // An untagged "min,max" value is a slider range, and it replaces every price
                // entry, tagged or not.
                if (filterValue.contains(",")) {
                    if (filterValue.isNotEmpty() && filterValue.contains(",")) {
                        selectedFilterList.clear()
                        selectedFilterList.add(filterValue)
                    }
                } else {
                    // A value with neither "-" nor "," ends with the Price selection empty.
                    selectedFilterList.clear()
                    if (filterValue.contains(",")) {
                        val priceBounds = filterValue.split(",")
                        val minPrice = priceBounds[0].toDouble()
                        val maxPrice = priceBounds[1].toDouble()
                        if (minPrice != serverMinPrice || maxPrice != serverMaxPrice) {
                            selectedFilterList.add(filterValue)
                        }
                    }
                }
            }
        } else if(filter_type == "Bus Track Filter") {
            // Single choice. An empty value deselects Bus Track.
            selectedFilterList.clear()
            if(filterValue.isNotEmpty()) {
                selectedFilterList.add(filterValue)
            }
        }
        else if (filter_type == "Price") {
            selectedFilterList.add(filterValue)
        }
        else if (filter_type == "Departure Time") {
            // Replaces the whole Departure Time selection with the array and ignores
            // `filterValue`. The analytics flags for these keys are only ever set to true.
            selectedFilterList.clear()
            selectedFilterList.addAll(filterValueArray)
            applyDepartureTimeFlags(filterValueArray)
        } else if (filter_type == "Day Time") {
            // Day Time selection is stored under the Departure Time key
            tempMapID = "Departure Time"
            // Two entries are taken to mean the day pair is already on, so this call turns it off.
            // Otherwise the pair's values are appended.
            if (selectedFilterList.size == 2) {
                selectedFilterList.clear()
                serpFilterModel.selectedFiltersMap["Departure Time"]?.removeAll(filterValueArray.toSet())
            } else {
                selectedFilterList.addAll(filterValueArray)
            }
        } else if (filter_type == "Night Time") {
            // Night Time selection is stored under the Departure Time key
            tempMapID = "Departure Time"
            // The night pair follows the same two-entry toggle rule as the day pair above.
            if (selectedFilterList.size == 2) {
                selectedFilterList.clear()
                serpFilterModel.selectedFiltersMap["Departure Time"]?.removeAll(filterValueArray.toSet())
            } else {
                selectedFilterList.addAll(filterValueArray)
            }
        }
        else if (filter_type == "Banner Filter") {
            // Single choice with toggle: tapping the current banner clears it, and tapping another
            // banner replaces it.
            if (selectedFilterList.contains(filterValue)) {
                selectedFilterList.remove(filterValue)
            } else {
                selectedFilterList.clear()
                selectedFilterList.add(filterValue)
            }
        } else if (filter_type == "Bus Partner") {
            // Partner, boarding and dropping lists are replaced with the caller's full array;
            // `filterValue` is not used.
            selectedFilterList.clear()
            selectedFilterList.addAll(filterValueArray)
        } else if (filter_type == "Boarding Point") {
            selectedFilterList.clear()
            selectedFilterList.addAll(filterValueArray)
        } else if (filter_type == "Dropping Point") {
            selectedFilterList.clear()
            selectedFilterList.addAll(filterValueArray)
        }
        else if (filterValue.isNotEmpty()) {
            // Default multi-select toggle, used for example by Bus Type codes: "1" is added if
            // missing and removed if present. An empty value changes nothing.
            if (selectedFilterList.contains(filterValue)) {
                selectedFilterList.remove(filterValue)
            } else {
                selectedFilterList.add(filterValue)
            }
        }

        // `Map.plus` returns a new map, which ensures the key exists and fixes its position in
        // iteration order the first time it is written.
        serpFilterModel.selectedFiltersMap = serpFilterModel.selectedFiltersMap + (tempMapID to selectedFilterList)
        // Bus Track and Price Drop have keys of their own, so these strings are stripped from the
        // Bus Type list after every toggle. `removeFilter` strips them the same way.
        serpFilterModel.selectedFiltersMap["Bus Type"]?.remove("Price Drop Filter")
        serpFilterModel.selectedFiltersMap["Bus Type"]?.remove("Bus Track Filter")
    }

    /**
     * Narrows the full service list by each selected key in the map's iteration order. Each step
     * receives the previous step's result, and Banner, Bus Type and Sort By also reorder it. With
     * no selection the full list is returned unchanged. Any `filterType` other than null or "End
     * Drawer Filter" must already be a key, because `getValue` below throws for a missing key.
     */
    fun applyFilters(
        filterType: String?,
        abServiceListResponse: ABServiceListResponse?,
        journeyDate: String?,
        bannerFilter: ArrayList<FilterModel>?
    ): Pair<ArrayList<ABServiceDetails>, ABSERPFilterModel> {
        // Cleared first so that no result from an earlier run feeds into this one.
        serpFilterModel.filterServiceDetailsList.clear()
        if(filterType != null
            && filterType != "End Drawer Filter"
            ) {
            // Rebuilds the map with the same entry for `filterType`. `getValue` throws
            // `NoSuchElementException` if that key is absent.
            serpFilterModel.selectedFiltersMap = serpFilterModel.selectedFiltersMap +
                (filterType to serpFilterModel.selectedFiltersMap.getValue(filterType))
        }
        val selectedFiltersMap = serpFilterModel.selectedFiltersMap
        val iterator = selectedFiltersMap.entries.iterator()
        if (isNoFilterSelected()) {
            serpFilterModel.filterServiceDetailsList.clear()
            // Requires a non-null response whose list is an `ArrayList`; otherwise the cast
            // throws. The response list is copied into the model's own list here.
            serpFilterModel.filterServiceDetailsList.addAll(
                abServiceListResponse?.serviceDetailsList as ArrayList<ABServiceDetails>
            )
            return Pair(serpFilterModel.filterServiceDetailsList, serpFilterModel)
        } else {
            abServiceListResponse?.filteredServiceDetailsList =
                abServiceListResponse?.serviceDetailsList
            // The list was just cleared, so this runs whenever the response has a list. The cast
            // does not copy, so the model then refers to the response's own list object.
            if(serpFilterModel.filterServiceDetailsList.size==0
                && abServiceListResponse?.serviceDetailsList!=null) {
                serpFilterModel.filterServiceDetailsList =
                    abServiceListResponse?.serviceDetailsList as ArrayList<ABServiceDetails>
            }
            // Maps built with `plus` and `mapValues` keep insertion order, so keys are applied in
            // the order they were first stored. A Sort By key reached later can therefore re-sort
            // what Banner or Bus Type ordered.
            while (iterator.hasNext()) {
                val filterMap = iterator.next()
                if (filterMap.key == "Bus Track Filter" &&
                    filterMap.value.size > 0) {
                    // Applied only when the stored value is the key's own name, which is the value
                    // the chip and analytics code use for this filter.
                    if ((filterMap.value.size > 0 &&
                                filterMap.value[0] == "Bus Track Filter")) {
                        serpFilterModel.filterServiceDetailsList =
                            filterByFlaggedSelection(
                                serpFilterModel,
                                serpFilterModel.filterServiceDetailsList
                            )
                    } else {
                        println("Bus Track Not Selected")
                    }
                } else if (filterMap.key == "Price Drop Filter" &&
                    filterMap.value.size > 0) {
                    if ((filterMap.value.size > 0 &&
                                filterMap.value[0] == "Price Drop Filter")) {
                        serpFilterModel.filterServiceDetailsList =
                            filterByCurrentSelection(
                                serpFilterModel,
                                serpFilterModel.filterServiceDetailsList
                            )
                    } else {
                        println("Price Drop Not Selected")
                    }
                }
                // Partner, boarding and dropping filters each take the current list and replace it
                // with the narrowed result.
                if (filterMap.key == "Bus Partner" && filterMap.value.size > 0) {
                    serpFilterModel.filterServiceDetailsList = filterByBusPartners(
                        filterMap.value,
                        serpFilterModel,
                        serpFilterModel.filterServiceDetailsList
                    )
                } else if (filterMap.key == "Boarding Point" && filterMap.value.size > 0) {
                    serpFilterModel.filterServiceDetailsList =
                        filterByBoardingPoints(
                            filterMap.value,
                            serpFilterModel,
                            serpFilterModel.filterServiceDetailsList
                        )
                } else if (filterMap.key == "Dropping Point" && filterMap.value.size > 0) {
                    serpFilterModel.filterServiceDetailsList = filterByDroppingPoints(
                        filterMap.value,
                        serpFilterModel,
                        serpFilterModel.filterServiceDetailsList
                    )
                } else if (filterMap.key == "Price" && filterMap.value.size > 0) {

                    val priceFilters = serpFilterModel.filterServiceDetailsList

                    if (filterMap.value.size > 0) {
                        // Collects every bound from every selected price entry and uses the
                        // overall minimum and maximum. For example, ["0,500-a", "500,1000-b"]
                        // gives bounds 0, 500, 500 and 1000, so the range is 0 to 1000. That range
                        // is also posted as the price range.
                        val minPrice = mutableListOf<String>()
                        filterMap.value.forEach {
                            val priceFilterVal = it.split("-")
                            val minMaxPrice = priceFilterVal[0]
                            val minMaxPriceSplit = minMaxPrice.splitCsv()
                            minPrice.addAll(minMaxPriceSplit)
                        }
                        // The bounds are ordered by numeric value, not as text, so "1000" sorts
                        // after "500".
                        val sortedMinPrice =
                            minPrice.sortedBy { it.toDouble() }.first()
                        val sortedMaxPrice =
                            minPrice.sortedBy { it.toDouble() }.last()
                        priceRangeLiveData.postValue(
                            Pair(
                                sortedMinPrice.toDouble(),
                                sortedMaxPrice.toDouble()
                            )
                        )

                        serpFilterModel.filterServiceDetailsList =
                            filterByPriceRange(
                                sortedMinPrice,
                                sortedMaxPrice,
                                serpFilterModel,
                                priceFilters
                            )
                    }
                } else if (filterMap.key == "Departure Time" && filterMap.value.size > 0) {
                    val filterServiceListBasedOnDepartureTime =
                        serpFilterModel.filterServiceDetailsList

                    if (filterMap.value.size > 0) {
                        // With no journey date this step is skipped and the list stays as it was.
                        val filteredDepartureTime =
                            journeyDate?.let {
                                filterByDepartureTime(
                                    filterMap.value as ArrayList<String>,
                                    filterServiceListBasedOnDepartureTime,
                                    serpFilterModel,
                                    it
                                )
                            }

                        if (filteredDepartureTime != null)
                            serpFilterModel.filterServiceDetailsList = filteredDepartureTime
                    }
                } else if (filterMap.key == "Banner Filter" && filterMap.value.size > 0) {
                    val filterbannerModel = serpFilterModel.filterServiceDetailsList
                    if (filterMap.value.size > 0) {

                        // Only the first banner value is applied. Its result is then ordered by
                        // rating, highest first.
                        val filteredBanners =
                            filterByBanner(
                                filterMap.value.first(),
                                filterbannerModel, serpFilterModel
                            )

                        filteredBanners.sortByDescending { it.rating }
                        serpFilterModel.filterServiceDetailsList = filteredBanners;
                    }
                } else if (filterMap.key == "Bus Type" && filterMap.value.size > 0) {
                    if (filterMap.value.size > 0) {
                        // Quick filters are applied, and then the Sort By choice is applied to
                        // their result. A "Sort By" key must exist, because the `!!` below throws
                        // on null. An unknown sort code leaves the quick filter order unchanged.
                        var sortFiltertype = (filterMap.value) as ArrayList<String>
                        val filteredBusTypes =
                            filterByQuickFilters(
                                sortFiltertype,
                                serpFilterModel.filterServiceDetailsList,
                                serpFilterModel,
                                bannerFilter
                            )
                        val sortByFilter =
                            selectedFiltersMap["Sort By"]
                        if (sortByFilter?.size!! > 0) {
                            val filterToBeAppliedOnSorting =
                                selectedFiltersMap.getValue("Sort By")
                                    .first()
                            when (filterToBeAppliedOnSorting) {
                                "SORT_DEPARTURE_EARLIEST" -> filteredBusTypes.sortWith(
                                    TimeComparator()
                                )

                                "SORT_PRICE_HTL" -> filteredBusTypes.sortWith(
                                    FareComparator(true)
                                )
                                "SORT_PRICE_LTH" -> filteredBusTypes.sortWith(
                                    FareComparator()
                                )
                                "SORT_SEAT_HTL" -> filteredBusTypes.sortWith(
                                    SeatComparator(true)
                                )
                                "SORT_SEAT_LTH" -> filteredBusTypes.sortWith(
                                    SeatComparator()
                                )
                                "SORT_POPULARITY_RATING" ->
                                    filteredBusTypes.sortByDescending { it.rating }
                                "SORT_DEPARTURE_LATEST" ->
                                    filteredBusTypes.sortWith(TimeComparator(true))
                            }
                        }
                        serpFilterModel.filterServiceDetailsList = filteredBusTypes;
                    }

                } else if (filterMap.key == "Sort By" && filterMap.value.size > 0) {
                    if (filterMap.value.size > 0) {
                        // The sorted result is copied into a new `ArrayList`, so the model no
                        // longer shares a list object with the sort result.
                        val sortFilterType = filterMap.value[0] as String
                        val sortBasedServiceList =
                            sortServiceDetails(
                                sortFilterType, serpFilterModel,
                                serpFilterModel.filterServiceDetailsList
                            )
                        serpFilterModel.filterServiceDetailsList = ArrayList()
                        serpFilterModel.filterServiceDetailsList.addAll(
                            sortBasedServiceList
                        )
                    }
                } else {
                    println("Unhandled Filter Type")
                }
            }
            // The second element is the shared `serpFilterModel` itself, not a snapshot.
            return Pair(serpFilterModel.filterServiceDetailsList, serpFilterModel)
        }
    }

    /**
     * Sets one analytics flag for each recognised departure key and ignores unknown keys. No flag
     * is cleared here.
     */
    private fun applyDepartureTimeFlags(keys: List<String>) {
        for(key in keys) {
            when (key) {
                "isBefore10AMSelected" -> analyticsModel.is_before10AM_selected =
                    true

                "isAfter5PMSelected" -> analyticsModel.is_after5pm_selected =
                    true

                "isAfter11PMSelected" -> analyticsModel.is_after11pm_selected =
                    true

                "isAfter10AMSelected" -> analyticsModel.is_after10am_selected =
                    true
            }
        }
    }

    /**
     * Must be called before an srp_filter event is sent, because `trackEvent` reads this value
     * with `!!`.
     */
    fun markApplyButton(position: String) {
        analyticsModel.applyButton = position
    }

    fun markOperatorModified() {
        analyticsModel.is_operator_modified = true
    }

    fun markBoardingModified() {
        analyticsModel.is_boarding_modified = true
    }

    fun markDroppingModified() {
        analyticsModel.is_droping_modified = true
    }

    /**
     * Records drawer filter selections for analytics. Only the listed ids set a flag, so for
     * example "15" changes nothing here.
     */
    fun markFilterSelected(filterMapID: String) {
        when (filterMapID) {
            "1" -> analyticsModel.is_filteracselected = true
            "2" -> analyticsModel.is_filternonacselected = true
            "3" -> analyticsModel.is_filter_seater_selected = true
            "4" -> analyticsModel.is_filtersleeperselected = true
            "Bus Track Filter" -> analyticsModel.is_filter_bustrack_selected = true
            "Price Drop Filter" -> analyticsModel.is_filter_pricedrop_selected = true
        }
    }

    /**
     * Each flag is only turned on. Passing false leaves a flag that is already true unchanged.
     */
    fun markPriceModified(minPriceFilter: Boolean = false, maxPriceFilter: Boolean = false) {
        if (minPriceFilter) analyticsModel.is_minprice_modified = true
        if (maxPriceFilter) analyticsModel.is_maxprice_modified = true
    }

    /**
     * Clears all seven sort flags before setting the chosen one, so at most one is true
     * afterwards, and none for an unknown id. Both events sent here go through `trackEvent`, so
     * the srp_filter one needs `applyButton` set and a "Price" key present in the map.
     */
    private fun applySortOption(filterId: String) {
        analyticsModel.timeSortEarliest = false
        analyticsModel.timeSortLatest = false
        analyticsModel.priceSortH2L = false
        analyticsModel.priceSortL2H = false
        analyticsModel.seatSortH2L = false
        analyticsModel.seatSortL2H = false
        analyticsModel.ratingSortH2L = false

        when (filterId) {
            "SORT_DEPARTURE_EARLIEST" -> analyticsModel.timeSortEarliest = true
            "SORT_PRICE_HTL" -> analyticsModel.priceSortH2L = true
            "SORT_PRICE_LTH" -> analyticsModel.priceSortL2H = true
            "SORT_SEAT_HTL" -> analyticsModel.seatSortH2L = true
            "SORT_SEAT_LTH" -> analyticsModel.seatSortL2H = true
            "SORT_POPULARITY_RATING" -> analyticsModel.ratingSortH2L = true
            "SORT_DEPARTURE_LATEST" -> analyticsModel.timeSortLatest = true
        }
        trackEvent("srp_filter", hashMapOf(), false)
        trackEvent("srp_sort", hashMapOf(), false)
    }

    /**
     * Marks a quick filter as selected for analytics and tracks the filter event.
     *
     * @param filterMapID id of the selected quick filter.
     */
    fun applyQuickFilter(filterMapID: String, hashmapsrpLanding: Map<String, Any?>) {
        // Quick filters set their own flags. "6" sets both day flags and "7" sets both night
        // flags, which makes `trackEvent` report bus_q_daytime or bus_q_nighttime as true.
        when (filterMapID) {
            "1" -> analyticsModel.is_q_ac_selected = true
            "2" -> analyticsModel.is_q_nonac_selected = true
            "3" -> analyticsModel.is_q_seater_selected = true
            "4" -> analyticsModel.is_q_sleeper_selected = true
            "5" -> analyticsModel.priceSortL2H = true
            "6" -> {
                analyticsModel.is_before10AM_selected =
                    true; analyticsModel.is_after10am_selected =
                    true
            }
            "7" -> {
                analyticsModel.is_after5pm_selected =
                    true; analyticsModel.is_after11pm_selected =
                    true
            }
            "8" -> analyticsModel.is_q_below_price_selected = true
            "9" -> analyticsModel.is_q_price_range_selected = true
            "10" -> analyticsModel.is_q_above_price_selected = true
            "15" -> analyticsModel.is_offer_quick_selected = true
        }
        // The caller's map supplies the optional count values read by `trackEvent`.
        trackEvent("srp_filter", hashmapsrpLanding, false)
    }

    /**
     * Establishes an event with keys representing applied filters and their states.
     *
     * @param eventName to track name of an event.
     */
    fun trackEvent(eventName: String, hashmapsrpLanding: Map<String, Any?>,
                   fromSelectedState: Boolean) {
        // Builds the parameters from the event name, compared without regard to case. srp_filter
        // sends a full snapshot of the flags and price values, srp_sort sends only the price sort
        // flags, and recent_applied_filter sends the apply and close flags. The other listed names
        // pass the caller's map through unchanged, and any other name is sent with no parameters.
        val params = hashMapOf<String, Any?>()
        if (eventName.equals("srp_filter", true)) {
            // Rating sort appears only when it is true; the other flags are always sent.
            if (analyticsModel.ratingSortH2L) params["bus_sort_rating"] =
                analyticsModel.ratingSortH2L
            // Flag to check if recent filters are selected or not
            params["recent_applied_filter"] =
                fromSelectedState
            // Each flag here is true if that option was ever marked, even if it has since been
            // deselected.
            params["bus_ac"] =
                analyticsModel.is_filteracselected
            params["bus_non_ac"] =
                analyticsModel.is_filternonacselected
            params["bus_seater"] =
                analyticsModel.is_filter_seater_selected
            params["bus_sleeper"] =
                analyticsModel.is_filtersleeperselected

            // Indicates quick ac filter selection.
            params["bus_q_ac"] =
                analyticsModel.is_q_ac_selected
            // Indicates quick offers filter selection.
            params["bus_q_edge"] =
                analyticsModel.is_offer_quick_selected

            params["bus_q_nonac"] =
                analyticsModel.is_q_nonac_selected
            params["bus_q_seater"] =
                analyticsModel.is_q_seater_selected
            params["bus_q_sleeper"] =
                analyticsModel.is_q_sleeper_selected

            params["bus_track"] =
                analyticsModel.is_filter_bustrack_selected
            params["offers_filter_applied"] =
                analyticsModel.is_filter_pricedrop_selected

            params["bus_operator"] = analyticsModel.is_operator_modified
            params["bus_bp"] = analyticsModel.is_boarding_modified
            params["bus_dp"] = analyticsModel.is_droping_modified
            params["bus_q_cheapest"] = analyticsModel.priceSortL2H
            // Quick price filters (Below/Btw/Above) any one must be selected for it to be true.
            params["bus_q_price_filters"] =
                analyticsModel.is_q_below_price_selected || analyticsModel.is_q_above_price_selected || analyticsModel.is_q_price_range_selected

            // Sent only when both halves of a pair are set, for example by quick filter "6" or
            // "7".
            if (analyticsModel.is_before10AM_selected && analyticsModel.is_after10am_selected) params["bus_q_daytime"] = true
            if (analyticsModel.is_after5pm_selected && analyticsModel.is_after11pm_selected) params["bus_q_nighttime"] = true

            // Copies the counts from the caller under the same keys. A key that is present but
            // maps to null makes the `as Any` cast throw.
            if(hashmapsrpLanding.containsKey("daytime")) {
                val morningCount = hashmapsrpLanding["daytime"] as Any
                params["daytime"] = morningCount
            }

            if(hashmapsrpLanding.containsKey("nightime")) {
                val nightCount = hashmapsrpLanding["nightime"] as Any
                params["nightime"] = nightCount
            }

            if(hashmapsrpLanding.containsKey("below_A")) {
                val below_A = hashmapsrpLanding["below_A"] as Any
                params["below_A"] = below_A
            }

            if(hashmapsrpLanding.containsKey("bw_AB")) {
                val bw_AB = hashmapsrpLanding["bw_AB"] as Any
                params["bw_AB"] = bw_AB
            }

            if(hashmapsrpLanding.containsKey("above_B")) {
                val above_B = hashmapsrpLanding["above_B"] as Any
                params["above_B"] = above_B
            }

            // Apply button selected
            params["bus_apply"] = analyticsModel.applyButton!!

            // Values to track minPrice and maxPrice and its modification
            val priceFilters = serpFilterModel.selectedFiltersMap.getValue("Price")
            // When Price has entries, the first and last raw entries are reported. For example
            // ["0,500-a", "500,1000-b"] reports "0,500-a" and "500,1000-b". With no entries it
            // reports the values from `setPriceRange` and false for both modified flags.
            if (priceFilters.isNotEmpty()) {
                params["bus_min_price_modified"] =
                    analyticsModel.is_minprice_modified
                params["bus_max_price_modified"] =
                    analyticsModel.is_maxprice_modified

                params["bus_min_price"] = priceFilters.first()
                params["bus_max_price"] = priceFilters.last()
            } else {
                val modificationFlag = false

                params["bus_min_price_modified"] = modificationFlag
                params["bus_max_price_modified"] = modificationFlag

                params["bus_min_price"] = analyticsModel.minValue
                params["bus_max_price"] = analyticsModel.maxValue
            }

            // Day Time filters
            params["bus_before_10am"] =
                analyticsModel.is_before10AM_selected
            params["bus_5pm_11pm"] =
                analyticsModel.is_after10am_selected
            // Night Time filters
            params["bus_10am_5pm"] =
                analyticsModel.is_after5pm_selected
            params["bus_after_11pm"] =
                analyticsModel.is_after11pm_selected
            // Puts the same value that was already stored above.
            if (analyticsModel.applyButton != null) {
                params["bus_apply"] = analyticsModel.applyButton!!
            }
            // Time Sort
            params["bus_time_sort_earliest_first"] =
                analyticsModel.timeSortEarliest
            params["bus_time_sort_latest_first"] =
                analyticsModel.timeSortLatest

            // Price Sort
            params[tracker.businessMode + "_hotel_price_L2H"] =
                analyticsModel.priceSortH2L
            // The key starts with the tracker's `businessMode`, so the exact key sent varies with
            // that mode.
            params[tracker.businessMode + "_hotel_price_H2L"] =
                analyticsModel.priceSortL2H

            // Seat Sort
            params["bus_seat_sort_H2L"] = analyticsModel.seatSortH2L
            params["bus_seat_sort_L2H"] = analyticsModel.seatSortL2H

        } else if (eventName.equals("srp_sort", true)) {

            // Price Sort
            params[tracker.businessMode + "_hotel_price_L2H"] =
                analyticsModel.priceSortH2L
            params[tracker.businessMode + "_hotel_price_H2L"] =
                analyticsModel.priceSortL2H

        } else if (eventName.equals("recent_applied_filter", true)) {
            // Both values are set by callers through the public fields above.
            params["apply"] = applyClicked
            // Close Filter Drawer
            params["close"] = drawerClosed
        } else if(eventName.equalsIgnoreCase("srp_exp_filter_clicked")) {
            // These event names send the caller's parameters unchanged.
            params.putAll(hashmapsrpLanding)
        } else if(eventName.equalsIgnoreCase("operator_instream_filter_click")) {
            params.putAll(hashmapsrpLanding)
        } else if(eventName.equalsIgnoreCase("instream_filter_applied")) {
            params.putAll(hashmapsrpLanding)
        } else if(eventName.equalsIgnoreCase("instream_more_click")) {
            params.putAll(hashmapsrpLanding)
        } else if(eventName.equalsIgnoreCase("no_results_filters_applied")) {
            params.putAll(hashmapsrpLanding)
        } else if(eventName.equalsIgnoreCase("filters_remove")) {
            params.putAll(hashmapsrpLanding)
        } else if(eventName.equalsIgnoreCase("srp_rtc_expanded")) {
            params.putAll(hashmapsrpLanding)
        }
        // Called for every event name, including names that matched no branch, in which case the
        // parameter map is empty.
        tracker.trackAnalyticsEvent(eventName, params)
    }

    /**
     * Removes one chip's selection from the map and from the chip list, then filters the response
     * again. Partner, boarding, dropping and departure remove only that id, while Price and Sort
     * By clear their whole list. Most types pass "End Drawer Filter" to skip the key check, but
     * Bus Type and Sort By pass their own key, so that key must exist. An unknown type returns an
     * empty list without touching the chip list.
     */
    fun removeFilter(
        abSelectedFilterModel: ABSelectedFilterModel,
        abServiceListResponse: ABServiceListResponse,
        journeyDate: String,
        quickFilterList: ArrayList<FilterModel>?
    ): ArrayList<ABServiceDetails> {
        // The same stripping as at the end of `toggleFilterValue`, so these strings never filter
        // by Bus Type.
        serpFilterModel.selectedFiltersMap["Bus Type"]?.remove("Price Drop Filter")
        serpFilterModel.selectedFiltersMap["Bus Type"]?.remove("Bus Track Filter")
        when (abSelectedFilterModel.filterType) {
            "Bus Partner" -> {
                serpFilterModel.selectedFiltersMap["Bus Partner"]?.remove(
                    abSelectedFilterModel.filterId
                )
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Boarding Point" -> {
                serpFilterModel.selectedFiltersMap["Boarding Point"]?.remove(
                    abSelectedFilterModel.filterId
                )
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Dropping Point" -> {
                serpFilterModel.selectedFiltersMap["Dropping Point"]?.remove(
                    abSelectedFilterModel.filterId
                )
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Price" -> {
                // Clears every price entry, since a single chip can stand for several tagged price
                // options.
                serpFilterModel.selectedFiltersMap["Price"]?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Bus Type" -> {
                serpFilterModel.selectedFiltersMap["Bus Type"]?.remove(
                    abSelectedFilterModel.filterId
                )
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "Bus Type",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Departure Time" -> {
                serpFilterModel.selectedFiltersMap["Departure Time"]?.remove(
                    abSelectedFilterModel.filterId
                )
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Sort By" -> {
                // Sort By holds one choice, so the list is cleared rather than removing a single
                // id.
                serpFilterModel.selectedFiltersMap["Sort By"]?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "Sort By",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Bus Track Filter" -> {
                serpFilterModel.selectedFiltersMap["Bus Track Filter"]?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            "Price Drop Filter" -> {
                serpFilterModel.selectedFiltersMap["Price Drop Filter"]?.clear()
                removeSelectedFilter(abSelectedFilterModel)
                return getFilteredServiceList(
                    "End Drawer Filter",
                    abServiceListResponse,
                    journeyDate,
                    quickFilterList
                )
            }
            else -> {
                // The selection map keeps its Bus Type stripping from above, but no filtering is
                // run.
                return arrayListOf()
            }
        }

    }

    /**
     * Removes from the current result any service equal to an element of the partner list. It does
     * nothing when that list is empty.
     */
    fun removeBusPartnerServices() {
        if (serpFilterModel.busPartnerFilterList.isNotEmpty()) {
            serpFilterModel.filterServiceDetailsList.removeAll(serpFilterModel.busPartnerFilterList)
        }
    }

    /**
     * Removes the first element equal to the given model from the current list in place. An
     * in-place removal alone sends no update to observers, and nothing changes if the value is
     * null.
     */
    fun removeSelectedFilter(abSelectedFilterModel: ABSelectedFilterModel) {
        selectedFiltersLiveData.value?.remove(abSelectedFilterModel)
        selectedFiltersLiveData.refresh()
    }
}
