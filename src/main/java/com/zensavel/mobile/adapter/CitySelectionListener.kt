package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.datamodel.PopularStationData

/**
 * Click callbacks from the search lists. Station and elastic-search clicks also pass the row
 * position and a from value.
 */
interface CitySelectionListener {
    fun onStationClick(station: ABStation?, clickPos: Int, size: Int)

    fun onPopularStationClick(popularStationData: PopularStationData?)

    fun onRecentSearchClick(searched: ABRootSearched?)

    fun onElasticSearchItemClick(city: ElasticSearchModel?, clickPos: Int, size: Int)
}
