/*
 * Applies operator filters picked from the result list. It first drops picks whose filterID is
 * already applied. It then logs an instream_filter_applied event with the remaining names, count
 * and route. Next, it adds a new selected FilterModel for each remaining pick to a view model list
 * and clicks apply. selectedFilterType is set to the travels string at the start, and each loop
 * pass reads it to choose the target list and the SERPFiltersUtil mark method.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

import java.util.ArrayList
import java.util.HashMap

internal class SelectedFiltersHandler(
  private val screen: ABSearchBusViewKt
) : Function1<List<FilterModel>, Unit> {
  override fun invoke(selectedFilter: List<FilterModel>) {
    var selectedFilters = selectedFilter
    screen.selectedFilterType = screen.resources.getString(R.string.travels)
    // With a null or empty applied list, all picks are kept.
    if (screen.viewModelOf().busPartnerFilters.value != null && screen.viewModelOf().busPartnerFilters.value!!.isNotEmpty()) {
      // keep only the filters that are not applied yet
      val unSelectedList: ArrayList<FilterModel> = ArrayList()
      for (i in selectedFilter) {
        // all is true only when no applied filter shares the pick's id. For example, applied ids
        // {5} and picks {5, 8} leave only 8.
        if (screen.viewModelOf().busPartnerFilters.value!!.all {
              filterModel -> filterModel.filterID != i.filterID
            }) {
          unSelectedList.add(i)
        }
      }
      selectedFilters = unSelectedList
    }

    // Names are joined with commas, such as "A,B". With no picks left, this is an empty string and
    // the count is 0.
    val selectedOperators = selectedFilters.joinToString(separator = ","){it.filterName}
    val eventVal = HashMap<String, Any>()
    eventVal["operator(s)_selected"] = selectedOperators
    eventVal["type"] = screen.resources.getString(R.string.travels)
    eventVal["number_of_operators_selected"] = selectedFilters.size
    // getSearchBundle()!! throws if the bundle is null. bus_route is added only when both names
    // exist, formatted as "source-destination".
    if (screen.viewModelOf().getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null && screen.viewModelOf().getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null) {
      eventVal["bus_route"] =
        screen.viewModelOf().getSearchBundle()!!.onwardJourneyAbSearchData.sourceName + "-" + screen.viewModelOf().getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
    }
    SERPFiltersUtil.trackEvent("instream_filter_applied", eventVal, false)

    for (i in selectedFilters) {
      when {
        screen.selectedFilterType.equals(
            screen.getString(R.string.travels), true) -> {
          // Only the id, the travels map id and the name are copied into a fresh model with
          // filterStatus "true", rather than adding the pick itself.
          val selectFilter = FilterModel()
          selectFilter.filterID = i.filterID
          selectFilter.travelerAgentNameMapID = i.travelerAgentNameMapID
          selectFilter.filterName = i.filterName
          selectFilter.filterStatus = "true"
          // If the list holds null, the add is skipped, but refresh and the mark call still run.
          screen.viewModelOf().busPartnerFilters.value?.add(selectFilter)
          screen.viewModelOf().busPartnerFilters.refresh()
          SERPFiltersUtil.markOperatorModified()
        }

        screen.selectedFilterType.equals(
            screen.getString(R.string.boarding_point), true) -> {
          val selectFilter = FilterModel()
          selectFilter.filterID = i.filterID
          selectFilter.boardingListMapId = i.boardingListMapId
          selectFilter.filterName = i.filterName
          selectFilter.filterStatus = "true"
          screen.viewModelOf().boardingPointFilters().value?.add(selectFilter)
         screen.viewModelOf().boardingPointFilters().refresh()
          SERPFiltersUtil.markBoardingModified()
        }

        screen.selectedFilterType.equals(
            screen.getString(R.string.dropingpoint), true) -> {
          val selectFilter = FilterModel()
          selectFilter.filterID = i.filterID
          selectFilter.droppingListMapId = i.droppingListMapId
          selectFilter.filterName = i.filterName
          selectFilter.filterStatus = "true"
          screen.viewModelOf().droppingPointFilters().value?.add(selectFilter)
          screen.viewModelOf().droppingPointFilters().refresh()
          SERPFiltersUtil.markDroppingModified()
        }
      }
      // This click is inside the loop, so it fires once per remaining pick. With no picks left, it
      // never fires.
      screen.binding.filterInclude.applyButton.performClick()
    }
  }
}
