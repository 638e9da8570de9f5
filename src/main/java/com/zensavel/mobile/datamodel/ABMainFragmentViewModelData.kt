/*
 * Holds a screen's mutable state in one data class. Every property has a default, so an instance
 * can be built with no arguments. Trips are kept in separate all, upcoming, past and logged lists.
 * A Calendar, an Int-to-Int scroll map and a string-keyed map sit beside the trip lists.
 */
package com.zensavel.mobile.datamodel

import java.util.Calendar

/**
 * copy() is shallow, so copies share the same lists, maps and Calendar. A change made through one
 * copy shows in the others.
 */
data class ABMainFragmentViewModelData(
     var dateScrollPosMap: HashMap<Int, Int> = HashMap(),
     var tripType: String? = null,
     var abSearchData: ABSearchData? = ABSearchData(),
     var clevertapHashMap: HashMap<String, Any> = HashMap(),
     var upcomingLoggedTripList: ArrayList<ABTrip> = ArrayList(),
     var pastLoggedTripList: ArrayList<ABTrip> = ArrayList(),
     var abTripList: ArrayList<ABTrip> = ArrayList(),
     var upcomingTripList: ArrayList<ABTrip> = ArrayList(),
     var pastTripList: ArrayList<ABTrip> = ArrayList(),
     var calendar: Calendar = Calendar.getInstance(),
     var currentCompleteDate: String? = null,
     var completeDate: String? = null,
     var loggedTripList: ArrayList<ABTrip> = ArrayList(),
     var isLatestTripsSuccess: Boolean = false,
     var typeOfTripCard: String = "",
     var origin: String? = null,
     var calendarOrigin: String = "scroll",
     var isAutoApplyBannerFilter: Boolean = false,
     var searchClickedType :String = "",
     var isRbTimerVisible : Boolean = false,
     var rb_source: String  = "home_page_rb",
    var rbCloseCount : Int = 0

)
