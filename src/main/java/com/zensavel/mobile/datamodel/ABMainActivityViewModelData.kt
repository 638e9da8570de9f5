/*
 * Mutable carrier of optional inputs: a Bundle, search data and bundles, string markers, station
 * names, codes and keys, and four Boolean flags. Every field has a default, so an empty instance
 * is valid and callers set only what applies.
 */
package com.zensavel.mobile.datamodel

import android.os.Bundle
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle

data class ABMainActivityViewModelData(
    var bundle: Bundle? = null,
    var abSearchData: ABSearchData? = null,
    var abSearchDataBundle: ABSearchBundle? = null,
    var abHireBusSearchBundle: ABHireBusSearchBundle? = null,
    var failure: String? = null,
    var confirmation: String? = null,
    var isFromHotel: String? = null,
    var is_from_hirebus: String? = null,
    var is_from_train: String? = null,
    var OriginSource: String = "home",
    var fromStationName: String? = null,
    var toStationName: String? = null,
    var fromStationCode: String? = null,
    var toStationCode: String? = null,
    var fromStationKey: String? = null,
    var toStationKey: String? = null,
    var welcomeScreen: String? = null,
    var navigateToChat: Boolean = false,
    var isFromPrimeSuccess: Boolean = false,
    var bookNowFromSavedCardsPage: Boolean = false,
    var fromHotelCancelPage: Boolean = false
)
