/*
 * Narrows, sorts and lays out a list of bus services for a search results screen, and offers two
 * amenity helpers that pick one random amenity per group of ids. Most filter functions first pick
 * a working list: the shared ABSERPFilterModel's filterServiceDetailsList when other filters are
 * active, or else the caller's full list. They then keep the matching services, and several store
 * the result back into the model, so later filters read it as input and the order of calls changes
 * the outcome. Departure windows are checked by isTimeInWindow and prices are read through
 * extractFareDigits, while isSortFilterSelected reads the global SERPFiltersUtil model.
 * buildFilterModelPair turns a response into operator groups and a flat row list, then inserts
 * banner, assured-operator and operator-filter rows at the positions the response gives.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.hasSameElements
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern

/**
 * Takes one amenity at random from each non-empty group, so the result has at most one entry per
 * group and empty groups add nothing. A new Random is made for each pick, so repeated calls can
 * return different amenities.
 */
private fun pickRandomAmenities(firstArray: List<List<ABAmenities>>) : ArrayList<ABAmenities> {
    val amenitiesList = ArrayList<ABAmenities>()
    for(index in firstArray.indices){
        if(firstArray[index].isNotEmpty()) {
            val randomAmenityIndex = Random().nextInt(firstArray[index].size)
            amenitiesList.add(firstArray[index][randomAmenityIndex])
        }
    }
    return amenitiesList
}

fun extractFareDigits(rawFare: String): String {
    // Only the literal ".00" is dropped. Every other character but digits and the decimal point
    // is then stripped, so "1,250.00" gives "1250" and "12.50" stays "12.50".
    val fare=if(rawFare.contains(".00")){
        // replace drops every occurrence, not only a trailing one, so "10.005" becomes "105"
        // before the strip.
        rawFare.replace(".00", "")
    }else{
        rawFare
    }
    val p = Pattern.compile("[^0-9.]")
    val m = p.matcher(fare)
    // A value with no digits or points comes back empty, and callers that run toFloat on it then
    // throw.
    return m.replaceAll("")
}

/**
 * For each inner list of ids, gathers up to three amenities whose aminity_id matches, then
 * pickRandomAmenities keeps one of them per list. With two id lists the result holds at most two
 * amenities, in list order.
 */
fun getRandomAmenities(
    amenities_list: List<ABAmenities>,
    randomAmenities: ArrayList<ArrayList<String>>
): List<ABAmenities> {
    val finalAmenities =ArrayList<List<ABAmenities>>()
    for(index in randomAmenities.indices){
        finalAmenities.add(selectAmenitiesById(randomAmenities[index], amenities_list))
    }
    return pickRandomAmenities(finalAmenities)
}

/**
 * Ids match aminity_id ignoring case and are taken in the order of firstArray; a duplicated
 * amenity in amenities_list is added once per match.
 */
private fun selectAmenitiesById(
    firstArray: ArrayList<String>?,
    amenities_list: List<ABAmenities>
): ArrayList<ABAmenities> {
    val amenities_collection =ArrayList<ABAmenities>()
    // firstArray is unwrapped with !!, so a null list throws NullPointerException.
    for(index in firstArray!!.indices){
        for(amenitiIndex in amenities_list.indices) {
            if (firstArray[index].equals(amenities_list[amenitiIndex].aminity_id, ignoreCase = true)) {
                // The cap of three counts across all ids. Once three are collected, break leaves
                // only the inner loop, so every later id breaks on its first match without adding.
                // Ids ["a","b"] where "a" matches three amenities give three entries and none for
                // "b".
                if (amenities_collection.size < 3) {
                    amenities_collection.add(amenities_list[amenitiIndex])
                } else {
                    break
                }
            }
        }
    }
    return amenities_collection
}

/**
 * Tells whether currentTime falls within initialTime to finalTime on jDate, with both ends
 * inclusive and every value parsed as "yyyy-MM-dd HH:mm". A null currentTime leaves nowCal at the
 * current clock time rather than a time on jDate. Any parse failure is printed and gives false.
 */
private fun isTimeInWindow(initialTime: String, finalTime: String, currentTime: String?, jDate: String): Boolean {
    try {
        val startCal = Calendar.getInstance()
        startCal.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("$jDate $initialTime")!!

        val nowCal = Calendar.getInstance()
        if (currentTime != null) {
            nowCal.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("$jDate $currentTime")!!
        }


        val endCal = Calendar.getInstance()
        endCal.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("$jDate $finalTime")!!

        val end = endCal.time
        val start = startCal.time
        val result = end.compareTo(start)
        // A window that ends before it starts runs past midnight
        if (result < 0) {
            // End and now both move forward one day. With "12:00" to "09:59", a service at 08:00
            // becomes 08:00 the next day, after the start and before 09:59 the next day, so it is
            // inside. A service at 13:00 becomes 13:00 the next day, past the end, so it is
            // outside.
            endCal.add(Calendar.DATE, 1)
            nowCal.add(Calendar.DATE, 1)
        }

        val now = nowCal.time
        // Equality is checked with compareTo alongside after and before, so the exact start and
        // end minutes both count as inside.
        if (now.after(startCal.time) || now.compareTo(startCal.time) == 0)
            if (now.compareTo(endCal.time) == 0) {
                return true
            } else if (now.before(endCal.time)) {
                return true
            }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    return false
}

 /**
  * Keeps services whose bannerFilter contains selectedBanner and only reads the model. The working
  * list is the model's filterServiceDetailsList when any selectedFiltersMap entry other than
  * "Banner Filter" and "Bus Type" has values, "Sort By" included; otherwise it is the caller's
  * list.
  */
 fun filterByBanner(selectedBanner:String,serviceDetailsList: List<ABServiceDetails>,abSerpFilterModel: ABSERPFilterModel):ArrayList<ABServiceDetails>{
    val serviceDetailsListFiinal= ArrayList<ABServiceDetails>()
    var isFilterApplied = false
    for((key,value) in abSerpFilterModel.selectedFiltersMap){
        if (key != "Banner Filter" && key != "Bus Type"&& value.isNotEmpty()){
            isFilterApplied=true
        }
    }
    val collectionName: List<ABServiceDetails> =
        if(isFilterApplied)  abSerpFilterModel.filterServiceDetailsList else serviceDetailsList
    collectionName.forEach {
        if(it.bannerFilter.contains(selectedBanner)){
            serviceDetailsListFiinal.add(it)
        }
    }
    return serviceDetailsListFiinal

}

 /**
  * Keeps each service with at least one selected boarding mapID, adding it once even when several
  * points match, and skips services whose boardingInfoList is null. It always reads the caller's
  * list, not the model's. It stores the result as both boardingPointFilterList and
  * filterServiceDetailsList and returns that same list object.
  */
 fun filterByBoardingPoints(selectedBoardingPointMapIDs:ArrayList<String>, abSerpFilterModel: ABSERPFilterModel,serviceDetailsList: List<ABServiceDetails> ):ArrayList<ABServiceDetails>{
    val serviceDetailsListFinal:ArrayList<ABServiceDetails> = ArrayList()

    serviceDetailsList.forEach { serviceDetailsResponse ->
        run {
            serviceDetailsResponse.boardingInfoList?.forEach { boardingInfo ->
                if (selectedBoardingPointMapIDs.contains(boardingInfo.mapID) && !serviceDetailsListFinal.contains(serviceDetailsResponse)) {
                    serviceDetailsListFinal.add(serviceDetailsResponse)
                }
            }
        }
    }

    // The old list object is cleared only after the loop has built the new one, so an input that
    // is that old list has already been read. Anything else still holding the old list sees it
    // emptied.
    abSerpFilterModel.boardingPointFilterList.clear()
    abSerpFilterModel.boardingPointFilterList = serviceDetailsListFinal

    abSerpFilterModel.filterServiceDetailsList = abSerpFilterModel.boardingPointFilterList


    return abSerpFilterModel.filterServiceDetailsList
}

 /**
  * Keeps services whose travelerAgentNameMapID equals one of the selected ids exactly. Like the
  * point filters, it stores the result as the model's partner list and working list, so later
  * filters narrow it further.
  */
 fun filterByBusPartners(selectedBusPartners: ArrayList<String>, abSerpFilterModel: ABSERPFilterModel,serviceDetailsList: List<ABServiceDetails>): ArrayList<ABServiceDetails> {
        // The copy is taken before busPartnerFilterList is cleared, so the loop still sees the
        // services when the model's working list is the old partner list. An empty model list
        // falls back to the caller's list.
        var filterList = ArrayList(if (abSerpFilterModel.filterServiceDetailsList.isNotEmpty()) abSerpFilterModel.filterServiceDetailsList else serviceDetailsList)

        abSerpFilterModel.busPartnerFilterList.clear()

        val partnerServices = ArrayList<ABServiceDetails>()
        for (serviceDetailsResponse in filterList) {
            if (selectedBusPartners.contains(serviceDetailsResponse.travelerAgentNameMapID)) {
                partnerServices.add(serviceDetailsResponse)
            }
        }
        abSerpFilterModel.busPartnerFilterList = partnerServices
        abSerpFilterModel.filterServiceDetailsList = abSerpFilterModel.busPartnerFilterList

        return abSerpFilterModel.filterServiceDetailsList

    }

 /**
  * Passes the model's working list, or the caller's list when that is empty, to
  * ABKUtil.filterServicesByTrackAvail with "1". It returns that result without writing the model.
  */
 fun filterByFlaggedSelection(abSerpFilterModel: ABSERPFilterModel,serviceList: List<ABServiceDetails>): java.util.ArrayList<ABServiceDetails> {
        var filteredServiceList = if (abSerpFilterModel.filterServiceDetailsList.isNotEmpty()) abSerpFilterModel.filterServiceDetailsList else serviceList

        return ABKUtil.filterServicesByTrackAvail(filteredServiceList, "1")

    }

 /**
  * Applies the quick filter chips: ids "1" to "4" are tested against busTypeMapID, and "15" stands
  * for the banner text taken from the quickFilterList entry with filterID "15". Each handled
  * combination of selected ids has its own branch. Size 5, the pairs of "1" with "2" and "3" with
  * "4", and any combination with no branch leave the list unfiltered. The model is only read.
  */
 fun filterByQuickFilters(selectedFilterList: ArrayList<String>, serviceDetailsList: ArrayList<ABServiceDetails>, abSerpFilterModel: ABSERPFilterModel, quickFilterList:java.util.ArrayList<FilterModel>?): ArrayList<ABServiceDetails> {
        val collectionName: List<ABServiceDetails>
        var isFilterApplied = false
        for (key in abSerpFilterModel.selectedFiltersMap) {
            // "Sort By" is also ignored here, unlike in filterByBanner, so a sort choice alone
            // does not switch to the model's list.
            if (key.key != "Banner Filter" && key.key != "Bus Type" && key.key != "Sort By" && key.value.isNotEmpty()) {
                isFilterApplied = true
            }
        }
        collectionName = if (isFilterApplied) abSerpFilterModel.filterServiceDetailsList else serviceDetailsList

        var currentSelectedBanner: String? = null
        val bannerFilter = "15"
        if (selectedFilterList.contains(bannerFilter)) {
            // currentSelectedBanner stays null when "15" is selected but quickFilterList is null
            // or lacks that entry. Every banner branch then fails and the selection falls through
            // to later checks, so ["15"] alone reaches the size-one branch and keeps services
            // whose busTypeMapID contains "15".
            quickFilterList?.firstOrNull { filter -> filter.filterID == bannerFilter }?.let {
                currentSelectedBanner = it.bannerFilter
            }
        }
        // Starts as the working list so that branches doing nothing return it whole. Examples:
        // ["1","3"] keeps services whose busTypeMapID contains both "1" and "3", and ["1","2","4"]
        // drops those containing "3". ["1","2","15"] keeps banner services containing "1" or "2",
        // and four ids that include "15" keep banner services lacking the one missing id.
        var serviceListAfterFilter: List<ABServiceDetails> = collectionName
        if(selectedFilterList.size ==5)
        {
            //PLUS
        }
        else if(selectedFilterList.size ==1 && selectedFilterList.contains("15") && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter =
                collectionName.filter { service -> service.bannerFilter.contains(currentSelectedBanner!!) }
        }
        else if(selectedFilterList.size ==1)
        {
            //PLUS
            serviceListAfterFilter =
                collectionName.filter { service -> service.busTypeMapID.contains(selectedFilterList[0]) }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("1","15")) && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service -> service.busTypeMapID.contains("1") && service.bannerFilter.contains(currentSelectedBanner!!) }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("2","15")) && currentSelectedBanner != null){
            //PLUS

            serviceListAfterFilter = collectionName.filter { service -> service.bannerFilter.contains(currentSelectedBanner!!)  && service.busTypeMapID.contains("2") }

        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("3","15")) && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service -> service.bannerFilter.contains(currentSelectedBanner!!)  && service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("4","15")) && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service -> service.bannerFilter.contains(currentSelectedBanner!!)  && service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("1","2"))){
            //OR
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("3","4"))){
            //OR
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("1","3"))){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.busTypeMapID.contains("1") }.filter { service ->service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("1","4"))){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.busTypeMapID.contains("1") }.filter { service ->service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("2","3"))){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.busTypeMapID.contains("2") }.filter { service ->service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==2 && selectedFilterList.hasSameElements(listOf("2","4"))){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.busTypeMapID.contains("2") }.filter { service ->service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("1","2","15")) && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service ->service.busTypeMapID.contains("1") || service.busTypeMapID.contains("2") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("1","3","15")) && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service ->service.busTypeMapID.contains("1") || service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("1","4","15")) && currentSelectedBanner != null) {
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> service.busTypeMapID.contains("1") || service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("2","3","15")) && currentSelectedBanner != null){
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service ->service.busTypeMapID.contains("2") || service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("2","4","15")) && currentSelectedBanner != null) {
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> service.busTypeMapID.contains("2") || service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("3","4","15")) && currentSelectedBanner != null) {
            //PLUS
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> service.busTypeMapID.contains("3") || service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("1","2","3"))){
            //(1 OR 2) AND 3 - triggers 2 calls
            serviceListAfterFilter = collectionName.filter { service ->service.busTypeMapID.contains("1") || service.busTypeMapID.contains("2") }.filter { service ->service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("1","2","4"))) {
            //NOT 3
            serviceListAfterFilter = collectionName.filter { service -> !service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("3","4","1"))){
            //NOT 2
            serviceListAfterFilter = collectionName.filter { service ->!service.busTypeMapID.contains("2")  }
        }
        else if(selectedFilterList.size ==3 && selectedFilterList.hasSameElements(listOf("3","4","2"))) {
            //NOT 1
            serviceListAfterFilter = collectionName.filter { service -> !service.busTypeMapID.contains("1") }
        }
        else if(selectedFilterList.size ==4 && selectedFilterList.hasSameElements(listOf("1","2","3","4"))){
            //PLUS - this option will produce same result as without this filter
            //DO nothing
        }
        else if(selectedFilterList.size ==4 && selectedFilterList.hasSameElements(listOf("1","2","3","15")) && currentSelectedBanner != null) {
            //NOT 4 - triggers 2 calls
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> !service.busTypeMapID.contains("4") }
        }
        else if(selectedFilterList.size ==4 && selectedFilterList.hasSameElements(listOf("1","2","4","15")) && currentSelectedBanner != null) {
            //NOT 3 - triggers 2 calls
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> !service.busTypeMapID.contains("3") }
        }
        else if(selectedFilterList.size ==4 && selectedFilterList.hasSameElements(listOf("3","2","4","15")) && currentSelectedBanner != null) {
            //NOT 1 - triggers 2 calls
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> !service.busTypeMapID.contains("1") }

        }
        else if(selectedFilterList.size ==4 && selectedFilterList.hasSameElements(listOf("3","1","4","15")) && currentSelectedBanner != null) {
            //NOT 2 - triggers 2 calls
            serviceListAfterFilter = collectionName.filter { service ->service.bannerFilter.contains(currentSelectedBanner!!) }.filter { service -> !service.busTypeMapID.contains("2") }

        }
        // With no earlier filter result, a copy of the branch result is returned. Otherwise
        // intersect keeps only services also in the model's list, in the branch result's order,
        // matched by equals and with duplicates dropped.
        if(abSerpFilterModel.filterServiceDetailsList.size == 0)
        return java.util.ArrayList(serviceListAfterFilter)
        else
            return java.util.ArrayList(serviceListAfterFilter.intersect(abSerpFilterModel.filterServiceDetailsList))
    }

 /**
  * Unions the selected departure slots, and the model is not written. Each recognised key adds the
  * services whose startTimeTwfFormat falls in its window, once each, into one shared list. The
  * windows are "12:00" to "09:59" (wrapping, as in isTimeInWindow), 10:00 to 17:00, 17:00 to 23:00
  * and 23:01 to 23:59, all inclusive. A 17:00 departure matches both middle slots but is added
  * once. An empty or unrecognised selection returns an empty list.
  */
 fun filterByDepartureTime(selectedFilterList:ArrayList<String>, serviceDetailsList: List<ABServiceDetails>, abSerpFilterModel: ABSERPFilterModel, journeyDate:String):ArrayList<ABServiceDetails>{
    var serviceDetailsListFinal:ArrayList<ABServiceDetails> = ArrayList<ABServiceDetails>()
    val serviceDetailsListTemp = ArrayList<ABServiceDetails>()
    var isFilterApplied = false
    for((key,value) in abSerpFilterModel.selectedFiltersMap){
        if (key != "Departure Time" && key != "Bus Type" &&key != "Sort By"&& value.isNotEmpty()){
            isFilterApplied=true
        }
    }
    // When no filter other than "Departure Time", "Bus Type" and "Sort By" is active, the caller's
    // list is cast to ArrayList, so any other List type throws ClassCastException here.
    val collectionName : List<ABServiceDetails> =
        if(isFilterApplied)  abSerpFilterModel.filterServiceDetailsList else serviceDetailsList as ArrayList<ABServiceDetails>

    for(departureTimeFilter in selectedFilterList) {
        if(departureTimeFilter == "isBefore10AMSelected") {
            collectionName.forEach {
                try {
                    val after12AM = isTimeInWindow("12:00","09:59",it.startTimeTwfFormat,journeyDate)
                    if(after12AM && !serviceDetailsListTemp.contains(it))
                        serviceDetailsListTemp.add(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // serviceDetailsListFinal points at the same temp list after every slot, so after
            // several slots it holds the union of all of them.
            serviceDetailsListFinal = serviceDetailsListTemp
        }
        else if(departureTimeFilter == "isAfter10AMSelected") {
            collectionName.forEach {
                try {
                    val after12AM = isTimeInWindow("10:00","17:00",it.startTimeTwfFormat,journeyDate)
                    if(after12AM && !serviceDetailsListTemp.contains(it))
                        serviceDetailsListTemp.add(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            serviceDetailsListFinal = serviceDetailsListTemp
        }
        else if(departureTimeFilter == "isAfter5PMSelected") {
            collectionName.forEach {
                try {
                    val after12AM = isTimeInWindow("17:00","23:00",it.startTimeTwfFormat,journeyDate)
                    if(after12AM && !serviceDetailsListTemp.contains(it))
                        serviceDetailsListTemp.add(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            serviceDetailsListFinal = serviceDetailsListTemp
        }
        else if(departureTimeFilter == "isAfter11PMSelected") {
            collectionName.forEach {
                try {
                    val after12AM = isTimeInWindow("23:01","23:59",it.startTimeTwfFormat,journeyDate)
                    if(after12AM && !serviceDetailsListTemp.contains(it))
                        serviceDetailsListTemp.add(it)
                } catch (e: Exception) {
                    println(e)
                    e.printStackTrace()
                }
            }

            serviceDetailsListFinal = serviceDetailsListTemp
        }
    }
    return serviceDetailsListFinal
}

 /**
  * Works like the boarding-point filter but over droppingInfoList, which is read without a null
  * check. The result is stored as droppingPointFilterList and as the working list.
  */
 fun filterByDroppingPoints(selectedDroppingPointMapIDs:ArrayList<String>, abSerpFilterModel: ABSERPFilterModel,serviceDetailsList: List<ABServiceDetails> ):ArrayList<ABServiceDetails>{
    val serviceDetailsListFinal:ArrayList<ABServiceDetails> = ArrayList()

    serviceDetailsList.forEach { serviceDetailsResponse ->
        run {
            serviceDetailsResponse.droppingInfoList.forEach { droppingInfo ->
                if (selectedDroppingPointMapIDs.contains(droppingInfo.mapID) && !serviceDetailsListFinal.contains(serviceDetailsResponse)) {
                    serviceDetailsListFinal.add(serviceDetailsResponse)
                }
            }
        }
    }
    abSerpFilterModel.droppingPointFilterList.clear()
    abSerpFilterModel.droppingPointFilterList = serviceDetailsListFinal
    abSerpFilterModel.filterServiceDetailsList = abSerpFilterModel.droppingPointFilterList


    return abSerpFilterModel.filterServiceDetailsList

}

/**
 * Passes the model's working list, or the caller's list when that is empty, to
 * ABKUtil.filterBookableServices.
 */
fun filterByCurrentSelection(abSerpFilterModel: ABSERPFilterModel, serviceDetailsList: List<ABServiceDetails>):ArrayList<ABServiceDetails>{
    val abSERPList: List<ABServiceDetails>
    abSERPList = if (abSerpFilterModel.filterServiceDetailsList.isNotEmpty()) {
        abSerpFilterModel.filterServiceDetailsList
    }else{
        serviceDetailsList
    }
    return ABKUtil.filterBookableServices(abSERPList)
}


/**
 * Keeps services whose price lies between minimumPrice and maximumPrice, both ends included. The
 * price is offer_price when it parses above zero, else fare, and both go through
 * extractFareDigits. Example: offer_price "0" and fare "1,250.00" give 1250, which is kept for
 * bounds "1000" and "1500". A string that parses to nothing makes toFloat throw
 * NumberFormatException, and nothing here catches it.
 */
fun filterByPriceRange(minimumPrice: String, maximumPrice: String, abSerpFilterModel: ABSERPFilterModel, serviceDetailsList: List<ABServiceDetails>): java.util.ArrayList<ABServiceDetails> {

    var collectionName : List<ABServiceDetails> = serviceDetailsList

    if (abSerpFilterModel.filterServiceDetailsList.isNotEmpty()) {
        collectionName  = abSerpFilterModel.filterServiceDetailsList
    }

    val serviceDetailsList = ArrayList<ABServiceDetails>()
    for (i in collectionName.indices) {
        var fare = 0f
        if (collectionName[i].offer_price != null) {
            fare = if (extractFareDigits(collectionName[i].offer_price).toFloat() > 0) {
                extractFareDigits(collectionName[i].offer_price).toFloat()
            } else {
                0f
            }
        }
        if (fare == 0f) {
            fare = extractFareDigits(collectionName[i].fare).toFloat()
        }
        // The bounds are parsed again for each service. A non-numeric bound throws on the first
        // service, and an empty working list never parses them.
        val minimumPrice = minimumPrice.toFloat()
        val maximumPrice = maximumPrice.toFloat()
        if (fare <= maximumPrice && minimumPrice <= fare) {
            serviceDetailsList.add(collectionName[i])
        }

    }
    return serviceDetailsList
}

/**
 * Sorts the working list in place and returns that same object, so the model's
 * filterServiceDetailsList or the caller's list is reordered. getValue("Bus Type") throws
 * NoSuchElementException if the map lacks that key. A selected bus type picks the model's list
 * even when it is empty. The fallback casts the caller's list to ArrayList.
 */
fun sortServiceDetails(selectedSortFilter: String, abSerpFilterModel: ABSERPFilterModel,
    serviceDetailsList: List<ABServiceDetails>
): ArrayList<ABServiceDetails> {
    var collectionName:ArrayList<ABServiceDetails>?
    collectionName = if (abSerpFilterModel.selectedFiltersMap.getValue("Bus Type").isNotEmpty()
    ) {
        abSerpFilterModel.filterServiceDetailsList
    }else if (abSerpFilterModel.filterServiceDetailsList.isNotEmpty()) {
        abSerpFilterModel.filterServiceDetailsList
    } else {
        serviceDetailsList as ArrayList<ABServiceDetails>
    }
    // An unknown sort key leaves the order unchanged. Rating sorts highest first and is skipped
    // for lists of one or none.
    when(selectedSortFilter)
    {
        "SORT_DEPARTURE_EARLIEST"-> collectionName.sortWith(TimeComparator())
        "SORT_PRICE_HTL"->collectionName.sortWith(FareComparator(true))
        "SORT_PRICE_LTH"->collectionName.sortWith(FareComparator())
        "SORT_SEAT_HTL"->collectionName.sortWith(SeatComparator(true))
        "SORT_SEAT_LTH"->collectionName.sortWith(SeatComparator())
        "SORT_POPULARITY_RATING"->
            if(collectionName.size>1) collectionName.sortByDescending { it.rating }
        "SORT_DEPARTURE_LATEST"->collectionName.sortWith(TimeComparator(true))
    }
    return collectionName
}

/**
 * Returns true only when the global SERPFiltersUtil.serpFilterModel has a non-empty "Sort By"
 * entry; models passed to the other functions are not consulted. buildFilterModelPair uses it to
 * skip its seaqNo ordering so that a chosen sort is kept.
 */
fun isSortFilterSelected():Boolean{
    val selectedFiltersMap = SERPFiltersUtil.serpFilterModel.selectedFiltersMap
    for((key,value) in selectedFiltersMap){
        if (key == "Sort By" && value.size>0){
          return true
        }
    }
    return false
}

/**
 * Builds the two lists of the results screen. The first holds the response's blockingList entries
 * sorted by seqNo, each given a subList of the services whose operator id matches the
 * travelNamesList entry with the same name. The second holds one row per remaining service, plus
 * the inserted banner, assured and operator-filter rows. A non-null filterList replaces the
 * response's services as the source.
 */
fun buildFilterModelPair(
    abServiceListResponse: ABServiceListResponse?,
    filterList: ArrayList<ABServiceDetails>? = null
): Pair<ArrayList<FilterModel>, ArrayList<FilterModel>> {
    val travelNamesServiceList: ArrayList<FilterModel> = ArrayList<FilterModel>()
    val serviceList: ArrayList<FilterModel> = ArrayList<FilterModel>()

    // Runs before the null check and sorts the response's own list in place, so the caller's
    // object is reordered too.
    if(!isSortFilterSelected()){
        abServiceListResponse?.serviceDetailsList?.let {
            if (it.size > 1) {
                it.sortBy { it.seaqNo }
            }
        }
    }

    if (abServiceListResponse == null) {
        return Pair(travelNamesServiceList, serviceList)
    }

    abServiceListResponse.blockingList?.let {
        if(it.size>1){
            it.sortBy { it.seqNo }
        }
    }
    // The entries themselves are added, not copies, so the later subList assignments also change
    // the response's blocking entries.
    abServiceListResponse.blockingList?.let { travelNamesServiceList.addAll(it as ArrayList<FilterModel>) }

    val serviceIDlist: ArrayList<String> = ArrayList<String>()
    val groupIndexList: ArrayList<Int> = ArrayList<Int>()

    for ((groupIndex, filterTravelNameModel) in travelNamesServiceList.withIndex()) {
        for ((key,filterNamesModel) in abServiceListResponse.travelNamesList.withIndex()) {
            // Names match ignoring case, and only the first match is taken. A blocking name with
            // no match adds no id; groupIndexList keeps each id's travelNamesServiceList index.
            if (filterTravelNameModel.filterName.equals(filterNamesModel.filterName, ignoreCase = true)) {
                serviceIDlist.add(abServiceListResponse.travelNamesList.get(key).filterID)
                groupIndexList.add(groupIndex)
                break
            }
        }
    }

    val serviceDetailsList = ArrayList<ABServiceDetails>()
    if (serviceIDlist.isNotEmpty()) {
        // For each matched id the whole source is scanned again. Matching services (compared
        // ignoring case) go into the group, with sold-out ones (availableSeats "0") after the
        // rest. Services whose operator id is none of the matched ids go once into
        // serviceDetailsList for flat rows. Example: with ids ["7","9"] and operators 7, 9 and 5,
        // group 0 gets the 7s, group 1 gets the 9s and the 5s become flat rows.
        for ((key,string) in serviceIDlist.withIndex()) {
            val typeCollection = ArrayList<ABServiceDetails>()
            val typeCollectionSeats = ArrayList<ABServiceDetails>()
            val collectionList = filterList ?: abServiceListResponse.serviceDetailsList
            for (serviceDetailsResponse in collectionList) {
                if (serviceDetailsResponse.travelerAgentNameMapID.equals(string, ignoreCase = true)) {
                    if (serviceDetailsResponse.availableSeats == "0") {
                        typeCollectionSeats.add(serviceDetailsResponse)
                    } else {
                        typeCollection.add(serviceDetailsResponse)
                    }
                } else {
                    if (!serviceIDlist.contains(serviceDetailsResponse.travelerAgentNameMapID)) {
                        if (!serviceDetailsList.contains(serviceDetailsResponse)) {
                            serviceDetailsList.add(serviceDetailsResponse)
                        }
                    }
                }
            }
            typeCollection.addAll(typeCollectionSeats)
            // Without a chosen sort the group is sorted again by seaqNo, which can move sold-out
            // services back among the others.
            if(!isSortFilterSelected() && typeCollection.size>1){
                typeCollection?.sortBy {it.seaqNo}
            }
            // groupIndexList maps this id back to its blocking entry, because blocking names with
            // no match added no id.
            travelNamesServiceList[groupIndexList[key]].subList = typeCollection
        }

        val serviceDetailsListSeats = ArrayList<FilterModel>()
        // Each leftover service becomes its own row of itemType 1. Sold-out rows are held back and
        // appended after the seaqNo sort, so they stay after the other service rows.
        for (serviceDetailsResponse in serviceDetailsList) {
            val model = FilterModel()
            model.itemType = 1
            val serviceSubList: ArrayList<ABServiceDetails> = ArrayList<ABServiceDetails>()
            serviceSubList.add(serviceDetailsResponse)
            model.subList =serviceSubList
            if (serviceSubList[0].availableSeats == "0") {
                serviceDetailsListSeats.add(model)
            } else {
                serviceList.add(model)
            }
        }
        if(!isSortFilterSelected() && serviceList.size>1){
            serviceList.sortBy { it.subList!![0].seaqNo }
        }
        serviceList.addAll(serviceDetailsListSeats)
    } else {
        // With no matched ids there are no groups, and every service of filterList, or else of the
        // response, becomes a flat row in the same way.
        if (filterList!=null) {
            val serviceDetailsListSeats: ArrayList<FilterModel> = ArrayList<FilterModel>()
            for (serviceDetailsResponse in filterList) {
                val model = FilterModel()
                model.itemType = 1
                val serviceSubList: ArrayList<ABServiceDetails> = ArrayList<ABServiceDetails>()
                serviceSubList.add(serviceDetailsResponse)
                model.subList = serviceSubList
                if (serviceSubList[0].availableSeats == "0") {
                    serviceDetailsListSeats.add(model)
                } else {
                    serviceList.add(model)
                }
            }
            if(!isSortFilterSelected() && serviceList.size>1){
                serviceList.sortBy {it.subList!![0].seaqNo }
            }
            serviceList.addAll(serviceDetailsListSeats)
        } else {
            val serviceDetailsListSeats: ArrayList<FilterModel> = ArrayList<FilterModel>()
            val collectionList = abServiceListResponse.serviceDetailsList
            for (serviceDetailsResponse in collectionList) {
                val model = FilterModel()
                model.itemType = 1
                val serviceSubList: ArrayList<ABServiceDetails> = ArrayList<ABServiceDetails>()
                serviceSubList.add(serviceDetailsResponse)
                model.subList = serviceSubList
                if (serviceSubList[0].availableSeats == "0") {
                    serviceDetailsListSeats.add(model)
                } else {
                    serviceList.add(model)
                }
            }
            if(!isSortFilterSelected() && serviceList.size>1){
                serviceList.sortBy { it.subList?.get(0)?.seaqNo }
            }
            if(!isSortFilterSelected() && serviceList.size>1){
                serviceList.sortBy {it.subList!![0].seaqNo }
            }
            serviceList.addAll(serviceDetailsListSeats)
        }
    }


    val specialBannersList = abServiceListResponse.specialBanners


    // Special banner rows (itemType 2) are inserted only when no filter is selected and there are
    // rows. Each banner goes in at its position if that is below the current size, so earlier
    // inserts shift later rows: two banners at "3" leave the second at 3 and the first at 4. A
    // non-numeric position throws NumberFormatException.
    if(serviceList.size>0 && specialBannersList!=null && specialBannersList.isNotEmpty() && SERPFiltersUtil.selectedFilterCount == 0)
    {
        for (bannerModel in specialBannersList) {
            val pos:String? = bannerModel.position
            if (!pos.isNullOrEmpty()) {
                    if (pos.toInt() < serviceList.size) {
                        val model = FilterModel()
                        model.itemType = 2
                        val serviceSubList: ArrayList<ABServiceDetails> = ArrayList<ABServiceDetails>()
                        serviceSubList.add(bannerModel)
                        model.subList = serviceSubList
                        serviceList.add(pos.toInt(), model)
                    }
            }

        }
    }

    val assuredOperatorsInfo = abServiceListResponse.assuredOperatorsInfo
    if(assuredOperatorsInfo!=null && assuredOperatorsInfo.assuredImgInfo!=null)
    {
        // The assured-operator row (itemType 3) follows the same position rule, measured after the
        // banner inserts.
        if(serviceList.size>0 && SERPFiltersUtil.selectedFilterCount == 0) {
            if (!assuredOperatorsInfo.position.isNullOrEmpty()) {
                    if (assuredOperatorsInfo.position.toInt() < serviceList.size) {
                        val model = FilterModel()
                        model.itemType = 3
                        val serviceSubList: ArrayList<ABServiceDetails> =
                            ArrayList<ABServiceDetails>()
                        serviceSubList.add(assuredOperatorsInfo)
                        model.subList = serviceSubList
                        serviceList.add(assuredOperatorsInfo.position.toInt(), model)
                    }
            }
        }
    }


    // Operator-filter rows (itemType 4) need all four settings to be non-empty, more travel names
    // than minOperatorCount, and more rows than minServiceCount. The row count includes rows
    // already inserted above.
    if(abServiceListResponse.travelNamesList!=null && abServiceListResponse.topRatedOperatorList!=null  && abServiceListResponse.operatorFilterInfo!=null)
    {
        if(abServiceListResponse.topRatedOperatorList.size>0)
        {
            val operatorFilterInfoModel = abServiceListResponse.operatorFilterInfo
            if(!operatorFilterInfoModel.positionFilterList.isNullOrEmpty() && !operatorFilterInfoModel.repeatAfterPosition.isNullOrEmpty() && !operatorFilterInfoModel.minOperatorCount.isNullOrEmpty() && !operatorFilterInfoModel.minServiceCount.isNullOrEmpty())
            {
                if(abServiceListResponse.travelNamesList.size>operatorFilterInfoModel.minOperatorCount.toInt() && serviceList.size>operatorFilterInfoModel.minServiceCount.toInt())
                {
                    // The first row goes at positionFilterList minus one, then one every
                    // repeatAfterPosition rows. Each insert grows the list by one, and the loop
                    // stops once the next position is not below the size. Example:
                    // positionFilterList "4", repeatAfterPosition "5" and 12 rows give inserts at
                    // 3, 8 and 13, then 18 is not below 15.
                    var position = operatorFilterInfoModel.positionFilterList.toInt() - 1
                    var nextPosition = operatorFilterInfoModel.positionFilterList.toInt()
                    while (position < serviceList.size) {

                        // Each row carries a new ABServiceDetails whose position is set to its
                        // insertion index as a string.
                        val details = ABServiceDetails()
                        details.position = position.toString()
                        val model = FilterModel()
                        model.itemType = 4
                        val serviceSubList: ArrayList<ABServiceDetails> =
                            ArrayList<ABServiceDetails>()
                        serviceSubList.add(details)
                        model.subList = serviceSubList
                        serviceList.add(position, model)
                        nextPosition += operatorFilterInfoModel.repeatAfterPosition.toInt()
                        position = nextPosition - 1

                    }

                }
            }
        }
    }

    // Returned as (operator groups, flat rows). Both lists are new, but the group entries are the
    // response's blocking objects.
    return Pair(travelNamesServiceList, serviceList)
}
