/*
 * Callback that hands over search results: a nullable bus list and search bundle, a service name,
 * an optional layout flag and the filter model.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import java.util.ArrayList

interface SearchResultsListener {
    fun showResults(
        busList: ArrayList<ABServiceDetails>?, bundle: ABSearchBundle?,
        serviceName: String, isExpandedKSLayoutEnable: Boolean?, serviceList: FilterModel
    )
}
