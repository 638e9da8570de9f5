/*
 * Holds the filter state for a search results screen: a map from filter category to the values
 * chosen for it, and lists of service details that are kept alongside for filtering.
 */
package com.zensavel.mobile.datamodel

data class ABSERPFilterModel(
    var selectedFiltersMap: Map<String, ArrayList<String>> = (mapOf<String, ArrayList<String>>("Bus Partner" to ArrayList(),
        "Boarding Point" to ArrayList(), "Dropping Point" to ArrayList(),
        "Price" to ArrayList(), "Departure Time" to ArrayList(),
        "Day Time" to ArrayList(), "Night Time" to ArrayList(),
        "Bus Track Filter" to ArrayList(), "Price Drop Filter" to ArrayList(),
        "Banner Filter" to ArrayList(), "15" to ArrayList(), "Bus Type" to ArrayList(),
        "Sort By" to ArrayList())),
    var filterServiceDetailsList: ArrayList<ABServiceDetails> = ArrayList(),
    var busPartnerFilterList: ArrayList<ABServiceDetails> = ArrayList(),
    var boardingPointFilterList: ArrayList<ABServiceDetails> = ArrayList(),
    var droppingPointFilterList: ArrayList<ABServiceDetails> = ArrayList()
)
