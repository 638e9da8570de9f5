/*
 * Handles a tap on an operator entry shown in the result list. It logs an
 * operator_instream_filter_click event, then, when the tapped filter is selected and not all items
 * are selected, removes the matching entry from the view model's applied filter list. It then
 * refreshes that list and clicks the apply button. invoke only forwards to onFilterClick. The
 * screen's selectedFilterType is set here and read by the when block to choose which list to edit.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

import java.util.HashMap

internal class OperatorFilterClick(
  private val screen: ABSearchBusViewKt
) : Function3<Int, FilterModel?, Boolean, Unit> {
  override fun invoke(position: Int, filterModel: FilterModel?, isAllItemSelected: Boolean) {
    onFilterClick(position, filterModel, isAllItemSelected)
  }

  fun onFilterClick(position: Int, filterModel: FilterModel?, isAllItemSelected: Boolean) {
    val eventVal = HashMap<String, Any>()
    // For a null filterModel, toString() on the null value yields the text "null", so both keys
    // are still filled.
    eventVal["filter_id"] = filterModel?.filterID.toString()
    eventVal["filter_name"] = filterModel?.filterName.toString()
    eventVal["type"] = screen.resources.getString(R.string.travels)
    // The raw position passed by the caller is logged as an Int.
    eventVal["operator_position"] = position
    SERPFiltersUtil.trackEvent("operator_instream_filter_click", eventVal, false)

    // Only a deselect path exists: a null filterModel fails the == true check, so after logging
    // nothing else happens.
    if (!isAllItemSelected && filterModel?.isSelected == true) {

      // The !! throws if the list is null. A size of 0 skips all removal and the apply click.
      if (screen.viewModelOf().busPartnerFilters.value!!.size > 0) {
        // This field is shared with SelectedFiltersHandler and is read by each branch condition
        // below.
        screen.selectedFilterType = screen.resources.getString(R.string.travels)
        when {
          screen.selectedFilterType.equals(
              screen.getString(R.string.travels), true) -> {
            var index = -1
            for (i in screen.viewModelOf().busPartnerFilters.value!!.indices) {
              // A match needs both name and id equal, ignoring case. For example, "abc
              // travels"/"12" matches "ABC Travels"/"12". If several entries match, index ends on
              // the last one.
              if (screen.viewModelOf().busPartnerFilters.value?.get(i)?.filterName.equals(
                      filterModel?.filterName, true) && screen.viewModelOf().busPartnerFilters.value?.get(i)?.filterID.equals(
                      filterModel?.filterID, ignoreCase = true)) {
                index = i
                val deSelectFilter = FilterModel()
                deSelectFilter.filterID = filterModel?.filterID
                deSelectFilter.travelerAgentNameMapID =
                  filterModel?.travelerAgentNameMapID
                deSelectFilter.filterName = filterModel?.filterName
                deSelectFilter.filterStatus = "false"
              }
            }
            // index stays -1 when nothing matches, so no removal happens. At most one entry is
            // removed per tap.
            if (index >= 0) {
              screen.viewModelOf().busPartnerFilters.value!!.removeAt(index)
            }
            // The removal changes the held list in place, so refresh() is called on the holder
            // afterwards.
            screen.viewModelOf().busPartnerFilters.refresh()
          }

          screen.selectedFilterType.equals(
              screen.getString(R.string.boarding_point), true) -> {
            var index = 0
            for (i in screen.viewModelOf().boardingPointFilters().value?.indices!!) {
              if (screen.viewModelOf().boardingPointFilters().value?.get(i)?.filterName.equals(
                      filterModel?.filterName, true) && screen.viewModelOf().boardingPointFilters().value!![i].filterID.equals(
                      filterModel?.filterID, ignoreCase = true)) {
                index = i
                val deSelectFilter = FilterModel()
                deSelectFilter.filterID = filterModel?.filterID
                deSelectFilter.boardingListMapId = filterModel?.boardingListMapId
                deSelectFilter.filterName = filterModel?.filterName
                deSelectFilter.filterStatus = "false"
              }
            }
            screen.viewModelOf().boardingPointFilters().value?.removeAt(index)
            screen.viewModelOf().boardingPointFilters().refresh()
          }

          screen.selectedFilterType.equals(
              screen.getString(R.string.dropingpoint), true) -> {
            var index = 0
            for (i in screen.viewModelOf().droppingPointFilters().value?.indices!!) {
              if (screen.viewModelOf().droppingPointFilters().value?.get(i)?.filterName.equals(
                      filterModel?.filterName, true) && screen.viewModelOf().droppingPointFilters().value?.get(i)?.filterID.equals(
                      filterModel?.filterID, ignoreCase = true)) {
                index = i
                val deSelectFilter = FilterModel()
                deSelectFilter.filterID = filterModel?.filterID
                deSelectFilter.droppingListMapId = filterModel?.droppingListMapId
                deSelectFilter.filterName = filterModel?.filterName
                deSelectFilter.filterStatus = "false"
              }
            }

            val size: Int? = screen.viewModelOf().droppingPointFilters().value?.size
            // The removal is skipped when index is not below the list size.
            if (size!! > index) {
              screen.viewModelOf().droppingPointFilters().value?.removeAt(index)
            }
            screen.viewModelOf().droppingPointFilters().refresh()
          }
        }
        // Runs after whichever branch matched, but only when the operator list was non-empty, so
        // the screen re-applies the edited filters.
        screen.binding.filterInclude.applyButton.performClick()
      }
    }
  }
}
