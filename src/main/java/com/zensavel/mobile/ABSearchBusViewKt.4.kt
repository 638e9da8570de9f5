/*
 * Re-derives the bus search results screen's filter state from the filter chips left in
 * SERPFiltersUtil.selectedFiltersLiveData. Two stores are kept in step:
 * SERPFiltersUtil.serpFilterModel.selectedFiltersMap, a map from filter-type keys to selected
 * values, and the view model's lists for bus types, quick departure filters, prices, partners and
 * boarding and dropping points. The sort choice is handled first. Every other category is then
 * emptied in both stores. A single pass over the chips refills both stores and re-highlights the
 * departure quick filters.
 */
package com.zensavel.mobile

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.extensions.refreshSplit
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

@StabilityInferred(parameters = 0)
class ABSearchBusViewKt :
    BaseActivity(),
    ItemClickListener, SearchResultListener, SearchResultsListener, DrawerLayout.DrawerListener, JourneyDatePickerListener,
    OfferSelectionListener, CompactModeListener, ActionListener {
    /**
     * Holds the localized title of the last partner, boarding or dropping chip processed in the
     * rebuild loop; each such chip overwrites it, so the last one in chip order wins.
     */
    private var filterTitle: String? = null
    /**
     * View binding for the activity layout; the rebuild uses its filterInclude section to recolor
     * the four departure quick-filter texts and icons, so it must be set before the rebuild runs.
     */
    private lateinit var binding: ActivityAbSearchBinding
    /**
     * Chooses where the sort choice is read from: true reads the "Sort By" chips, false reads the
     * "Sort By" entry of selectedFiltersMap.
     */
    private var busTypeFilterApplied: Boolean = false


     /**
      * Resets every filter's state and then rebuilds it from the chips
      * still present in SERPFiltersUtil.selectedFiltersLiveData. So only filters whose chips were
      * already removed end up cleared. The sort choice is restored first, then the other filter
      * types.
      */
     private  fun rebuildFiltersFromChips() {
        // clear search if any
        viewModel.setSearchText("")

        // Both branches turn a sort constant into the code passed to setupSortSheet: "0" earliest
        // departure, "1" latest, "2" price high to low, "3" price low to high, "4" seats high to
        // low, "5" seats low to high, "6" popularity rating.
        if (busTypeFilterApplied) {


            // Only chips of type "Sort By" are visited; with several such chips, setupSortSheet
            // runs once per chip in list order.
            for (selectedFilterModel in SERPFiltersUtil.selectedFiltersLiveData.value
                ?.filter { it.filterType == "Sort By" } as ArrayList<ABSelectedFilterModel>) {


                // In this branch any unrecognized sort constant falls through to
                // setupSortSheet("clear").
                when (selectedFilterModel.filterDisplay) {
                    "SORT_DEPARTURE_EARLIEST" -> {
                        setupSortSheet("0")

                    }

                    "SORT_PRICE_HTL" -> {
                        setupSortSheet("2")
                    }

                    "SORT_PRICE_LTH" -> {
                        setupSortSheet("3")
                    }

                    "SORT_SEAT_HTL" -> {
                        setupSortSheet("4")
                    }
                    "SORT_SEAT_LTH" -> {
                        setupSortSheet("5")
                    }
                    "SORT_POPULARITY_RATING" -> {
                        setupSortSheet("6")
                    }
                    "SORT_DEPARTURE_LATEST" -> {
                        setupSortSheet("1")
                    }

                    else -> (setupSortSheet("clear"))
                }
            }
        } else {
            // In this branch only the "Sort By" key matters; other keys in the map are ignored
            // here and cleared further down.
            for ((key, value) in SERPFiltersUtil.serpFilterModel.selectedFiltersMap) {
                when (key) {
                    "Sort By" -> {

                        // Only the first stored value is used. An empty list resets the sort with
                        // "clear", while an unrecognized first value leaves the sort sheet
                        // untouched.
                        if (value.size > 0) {
                            when (value[0]) {
                                "SORT_DEPARTURE_EARLIEST" -> {
                                    setupSortSheet("0")
                                }

                                "SORT_DEPARTURE_LATEST" -> {
                                    setupSortSheet("1")
                                }

                                "SORT_PRICE_HTL" -> {
                                    setupSortSheet("2")
                                }

                                "SORT_PRICE_LTH" -> {
                                    setupSortSheet("3")
                                }

                                "SORT_SEAT_HTL" -> {
                                    setupSortSheet("4")
                                }
                                "SORT_SEAT_LTH" -> {
                                    setupSortSheet("5")
                                }
                                "SORT_POPULARITY_RATING" -> {
                                    setupSortSheet("6")
                                }
                            }
                        } else {

                            setupSortSheet("clear")
                        }
                    }
                }
            }
        }
        // Every bus type starts deselected, so the chip loop below is the only thing that can mark
        // one selected again.
        for (item in viewModel.busTypeList()) {
            item.isSelected = false
        }

        // These flags record which chip categories exist before any clearing. They are read from
        // the chip list, not from the map, so the clearing below does not change them.
        val type = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Bus Type" }
        val Track = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Bus Track Filter" }
        val Pricedrop = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Price Drop Filter" }
        val departuretype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Departure Time" }
        val pricetype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Price" }
        val travelstype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Bus Partner" }
        val boardingtype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Boarding Point" }
        val droppingype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Dropping Point" }
        // With no "Bus Type" chip, the all-deselected list is posted here so observers redraw it
        // cleared; otherwise the loop below posts it after reselection.
        if (!type) {
            viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
        }
        //clear selected filters
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Type"]?.clear()
        // The safe calls skip a category whose key is absent from the map, and the same holds for
        // every map add in the loop below.
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Track Filter"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price Drop Filter"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Partner"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Boarding Point"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Dropping Point"]?.clear()


        // These four calls come before the chip loop because the loop sets the red text color and
        // red icon directly on each departure option that still has a chip, which leaves those
        // options highlighted.
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
        // The quick-filter ids are dropped here and added back in the loop only for departure
        // chips that remain.
        viewModel.selectedQuickFilters().remove("isBefore10AMSelected")
        viewModel.selectedQuickFilters().remove("isAfter10AMSelected")
        viewModel.selectedQuickFilters().remove("isAfter5PMSelected")
        viewModel.selectedQuickFilters().remove("isAfter11PMSelected")

        // The price range is reset to the view model's full min and max bounds; a remaining
        // "Price" chip replaces it with the range derived from the chips.
        viewModel.priceRangeLiveData().postValue(Pair(viewModel.minPrice(), viewModel.maxPrice()))
        viewModel.priceFilters().value?.forEach { priceData -> priceData.isSelected = false }
        refresh(viewModel.priceFilters())


        // Partner, boarding and dropping lists are emptied rather than deselected, because the
        // loop rebuilds them from scratch with one FilterModel per remaining chip.
        viewModel.travelsFilters().value?.clear()
        refresh(viewModel.travelsFilters())
        viewModel.boardingPointFilters().value?.clear()
        refresh(viewModel.boardingPointFilters())
        viewModel.droppingPointFilters().value?.clear()
        refresh(viewModel.droppingPointFilters())
        // One pass over the chips in list order restores each category. Bus type, track and price
        // drop chips share one branch because all three select entries in the bus type list.
        SERPFiltersUtil.selectedFiltersLiveData.value?.forEach { selectedFilterModel ->


            if (selectedFilterModel.filterType == "Bus Type" || selectedFilterModel.filterType == "Bus Track Filter" || selectedFilterModel.filterType == "Price Drop Filter") {

                // The lambda parameter is named viewModel, so inside this block it means a bus
                // type item, not the activity's view model.
                viewModel.busTypeList().forEach { viewModel ->

                    if (viewModel.filterId == selectedFilterModel.filterId || viewModel.filterId == selectedFilterModel.filterType) {
                        viewModel.isSelected = true
                        // Because type is true whenever any "Bus Type" chip exists, an item
                        // matched by a track or price drop chip also has its id added under "Bus
                        // Type" in that case.
                        if (type) {
                            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Type"]?.add(
                                viewModel.filterId
                            )
                        }
                        if (selectedFilterModel.filterType == "Bus Track Filter" && Track) {

                            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Track Filter"]?.add(
                                selectedFilterModel.filterType
                            )

                        }
                        if (selectedFilterModel.filterType == "Price Drop Filter" && Pricedrop) {
                            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price Drop Filter"]?.add(
                                selectedFilterModel.filterType
                            )

                        }

                    }
                }


                // The list is posted once for every chip of these three types, after that chip's
                // matches have been selected.
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())


            } else if (selectedFilterModel.filterType == "Departure Time") {
                // Each departure option adds its id to the quick filters and to both its own map
                // key and the "Departure Time" key. For example, a chip with id
                // "isAfter5PMSelected" adds that id in three places and colors the after-five text
                // and icon.
                if (selectedFilterModel.filterId == "isBefore10AMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isBefore10AMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isBefore10AMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.beforeTenText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.beforeTenIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_beforeten_red
                        )
                    )


                } else if (selectedFilterModel.filterId == "isAfter10AMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isAfter10AMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isAfter10AMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.afterTenText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.afterTenIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_afterten_red
                        )
                    )

                } else if (selectedFilterModel.filterId == "isAfter5PMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isAfter5PMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isAfter5PMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.afterFiveText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.afterFiveIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_afterfive_red
                        )
                    )

                } else if (selectedFilterModel.filterId == "isAfter11PMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isAfter11PMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isAfter11PMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.nightText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.nightIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_night_red
                        )
                    )
                }

            }
            // For Price selection
            else if (selectedFilterModel.filterType == "Price") {
                // The price branch turns the chip's display text into a stored value and then
                // recomputes the posted range from all stored price values.
                if (pricetype) {

                    // Spaces are stripped, the rupee string is removed and dashes become commas.
                    // For example, a display of "500 - 1000" with no rupee string gives
                    // "500,1000", and a chip id of "p2" makes the stored value "500,1000-p2".
                    var priceFilterText = selectedFilterModel.filterDisplay.replace(" ", "")
                    priceFilterText =
                        priceFilterText.replace(getString(R.string.rupee_string), "")
                            .replace("-", ",");
                    if (selectedFilterModel.filterId.length > 0) priceFilterText =
                        priceFilterText + "-" + selectedFilterModel.filterId
                    else priceFilterText

                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"]?.add(
                        priceFilterText
                    )
                    var priceList = ArrayList<String>()
                    // Each stored value is split at "-" and only the part before the first dash,
                    // the comma-joined bounds, is passed to refreshSplit; all returned strings are
                    // pooled.
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"]?.forEach { value ->
                        val minPrice = value.split("-")
                        priceList.addAll(refreshSplit(minPrice[0]))
                    }

                    // The list is sorted by numeric value, not as text, so for ["500", "1000",
                    // "200"] the result is 200 to 1000, whereas a text sort would put "1000"
                    // before "200".
                    var minPriceStr = priceList.sortedWith(compareBy { it.toDouble() }).first()
                    var maxPriceStr = priceList.sortedWith(compareBy { it.toDouble() }).last()
                    viewModel.priceRangeLiveData().postValue(
                        Pair(
                            minPriceStr.toDouble(),
                            maxPriceStr.toDouble()
                        )
                    )

                    // The price option whose filterID equals the chip's id is reselected. The list
                    // is then posted to observers and refresh is called on it.
                    viewModel.priceFilters()
                        .value?.forEach { priceData ->
                            if (priceData.filterID == selectedFilterModel.filterId) {
                                priceData.isSelected = true
                            }
                        }
                    viewModel.priceFilters().postValue(viewModel.priceFilters().value)
                    refresh(viewModel.priceFilters())
                }

            }


            else if (selectedFilterModel.filterType == "Bus Partner") {
                // A partner chip is stored by id in the map and rebuilt as a FilterModel whose
                // status is the string "true", then appended to the view model's partner list.
                if (travelstype) {
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Partner"]?.add(
                        selectedFilterModel.filterId
                    )
                    filterTitle = resources.getString(R.string.travels)
                    val filterModel = FilterModel()
                    filterModel.filterID = selectedFilterModel.filterId
                    filterModel.filterName = selectedFilterModel.filterDisplay
                    filterModel.filterStatus = "true"

                    viewModel.travelsFilters().value?.add(filterModel)
                    refresh(viewModel.travelsFilters())
                }

            } else if (selectedFilterModel.filterType == "Boarding Point") {
                // Boarding chips follow the same steps as partner chips, using the boarding point
                // map key and list.
                if (boardingtype) {
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Boarding Point"]?.add(
                        selectedFilterModel.filterId
                    )
                    filterTitle = resources.getString(R.string.boarding_point)
                    val filterModel = FilterModel()
                    filterModel.filterID = selectedFilterModel.filterId
                    filterModel.filterName = selectedFilterModel.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.boardingPointFilters().value?.add(filterModel)
                    refresh(viewModel.boardingPointFilters())
                }


            } else if (selectedFilterModel.filterType == "Dropping Point") {
                // Dropping chips follow the same steps as partner chips, using the dropping point
                // map key and list.
                if (droppingype) {
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Dropping Point"]?.add(
                        selectedFilterModel.filterId
                    )
                    filterTitle = resources.getString(R.string.dropingpoint)
                    val filterModel = FilterModel()
                    filterModel.filterID = selectedFilterModel.filterId
                    filterModel.filterName = selectedFilterModel.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.droppingPointFilters().value?.add(filterModel)
                    refresh(viewModel.droppingPointFilters())
                }

            }

        }
    }

}
