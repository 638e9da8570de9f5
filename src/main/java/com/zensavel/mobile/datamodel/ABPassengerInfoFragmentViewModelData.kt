/*
 * Holds the mutable state of a passenger-info screen's view model in one data class: contact
 * details, search and payment data, passenger and insurance lists, fare amounts, toggles and
 * call-status flags. It has no logic of its own. Other code reads and reassigns the var properties
 * directly, so any order between a flag and the value it guards is kept by that code.
 */
package com.zensavel.mobile.datamodel

import android.os.Handler
import `in`.dortarix.services.HyperServices

/**
 * Every property has a default, so the no-argument constructor gives an empty state of blank
 * strings, zero amounts, empty lists, nulls and false flags. The exceptions are
 * isFirstTimeToCallUpiAppsAvailability, which starts true, and both operator discounts, which are
 * Strings starting at "0" rather than Doubles. As a data class, copy() shares the same ArrayList,
 * Handler and HyperServices objects instead of duplicating them. Since every property is a var,
 * equals and hashCode change whenever one is reassigned.
 */
data class ABPassengerInfoFragmentViewModelData(
    var mobileNo: String = "", var emailId: String = "",
    var abPaymentCardResponse: ABPaymentCardResponse? = null,
    var searchBundle: ABSearchBundle? = null,
    var passengerDetailsList: ArrayList<ABPassengerInfo> = ArrayList(),
    var passengerDetailArrayList: ArrayList<ABPassengerDetail> = ArrayList(),
    var abInsuranceDetailsSugarRecordArrayList: ArrayList<ABInsuranceDetailsSugarRecord> = ArrayList(),
    var serviceKeyForWhatsAppRetargeting: String? = null,
    var blockOffers: ArrayList<ABDiscountTagModel>? = null,
    var isFirstTimeToCallUpiAppsAvailability: Boolean = true,
    var hyperCredInstance: HyperServices? = null,
    var credHandler: Handler? = null,
    var olaEligibleAmount: Double = 0.0,
    var onwardReturnFare: Double = 0.0,
    var assuredPartnerInfo: AssuredPartnerInfo? = null,
    var freeCancellation: ABFreeCancellation? = null,
    var isFreeCancellationSwitch: Boolean = false,
    var isAssuredCancellationSwitch: Boolean = false,
    var assuredCancellationFare: Double = 0.0,
    var freeCancellationCharge: Double = 0.0,
    var onwardCompleteBaseFare: Double = 0.0,
    var returnCompleteBaseFare: Double = 0.0,
    var returnOperatorDiscount: String = "0",
    var operatorDiscount: String = "0",
    var insuranceType: String = "",
    var isEnabledWhatsApp: Boolean = false,
    var isPrimeSwitch: Boolean = false,
    var isCouponApplied: Boolean = false,
    var couponCode: String? = null,
    var couponCodeSource: String? = null,
    var isContactNumberChanged: Boolean = false,
    var isFastFilmSelected: Boolean = false,
    var fastFilmViewed: Boolean = false,
    var isCredCallDone: Boolean = false,
    var clientAuthTokenForCred: String? = null,
    var isCredAvailabletoPay: Boolean = false,
    var isCredEligibleToCall: Boolean = false,
    var credEligibleToPayMain: Boolean = false,
    var olaPostEligible: Boolean = false,
    var lazyPayEligible: Boolean = false,
    var isLazyOrOlaDone: Boolean = false,
    var isDiscountDealCallDone: Boolean = false,
    var isTXnUpiDone: Boolean = false,
    var isFromAlternateRouteCrossSell: String? = null,
    var isFromAlternateDateCrossSell: String? = null,
    var isFirstPurchase: Boolean = false,
    var isRescheduleBooking: Boolean = false,
    var rsOldDoj: String? = null,
    var rsOldPaxCount: String? = null
)
