package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.datamodel.PopularStationData

/**
 * Click callbacks from the search lists. Station and elastic-search clicks also pass the row
 * position and a from value.
 */
interface SearchClickListener {
    fun onStationClick(station: ABStation, position: Int, from: Int)

    fun onPopularStationClick(data: PopularStationData)

    fun onRootSearchedClick(data: ABRootSearched)

    fun onElasticSearchClick(data: ElasticSearchModel, position: Int, from: Int)
}
