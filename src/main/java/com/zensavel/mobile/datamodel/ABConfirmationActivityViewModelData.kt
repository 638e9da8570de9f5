/*
 * Holds, in one mutable object, the state of a booking confirmation and payment step: search and
 * ticket responses, passenger list, fares, payment gateway and UPI choices, coupon, insurance and
 * offer flags. Every property is a var with a default, so an instance can be built empty and then
 * filled in one field at a time as data arrives. Some amounts are stored as Float or Double and
 * others, such as fare and paidAmount, as Strings, so callers must read each field in the form it
 * is stored.
 */
package com.zensavel.mobile.datamodel

import android.os.Bundle
import java.util.Calendar

/**
 * As a data class it derives equals, hashCode and copy from all these properties. Because they are
 * mutable, hashCode changes after any assignment. copy is shallow, so the Bundle, lists,
 * StringBuilders and Calendar stay shared between copies. The calendar default comes from
 * Calendar.getInstance() each time an instance is constructed. blockOffers gets a new empty list
 * per instance, while passengerDetailsList starts as null.
 */
data class ABConfirmationActivityViewModelData(
    var searchBundle: ABSearchBundle? = null,
    var bundle: Bundle? = null,
    var abPaymentOperatorBundle: GetTicketResponse? = null,
    var onwardTicketPassengerResponse: GetTicket? = null,
    var returnGetTicketChanged: GetTicket? = null,
    var blockOffers: ArrayList<ABDiscountTagModel>? = ArrayList(),
    var fromQuickBooking: Boolean = false,
    var upiId: String = "",
    var fastFilmAmount: Double = 0.0,
    var couponCodeSource: String = "",
    var category: String = "",
    var returnCategory: String = "",
    var fare: String = "",
    var passengerDetailsList: ArrayList<ABPassengerInfo>? = null,
    var primeId: String = "",
    var message1: String = "",
    var message2: String = "",
    var usedGateWay: String = "",
    var feedbackToken: String  = "",
    var upiAppName: String = "",
    var operator_discount: Float? = null,
    var returnOperator_discount: Float? = null,
    var upiUserName: String = "",
    var paidAmount: String = "",
    var cardType: String = "",
    var cardMake: String = "",
    var paymentModeName: String = "",
    var failure_case_id: String = "",
    var onward_fare: Float = 0F,
    var return_fare: Float = 0F,
    var rating: Float = 0F,
    var single_fare: Float = 0F,
    var returnSingle_fare: Float = 0F,
    var isTopUPIOption: Boolean = false,
    var usedGateWayId: String = "",
    var paymentRefId: String = "",
    var onwardSeats: String = "",
    var returnseatSelection: String = "",
    var originalFareReturnAndOnward: String = "",
    var isEnabledShareWhatsApp: Boolean = false,
    var isBackPressedAtPaymentStatus: Boolean = false,
    var isSavedCard: Boolean = false,
    var isEnteredManualUPI: Boolean = false,
    var shouldSave: Boolean = false,
    var ticketId: StringBuilder? = null,
    var returnTicketId: StringBuilder? = null,
    var calendar: Calendar = Calendar.getInstance(),
    var isContactNumberChanged: Boolean = false,
    var isBackPressed: Boolean = false,
    var isPrimeSwitch: Boolean = false,
    var is_fastFilm_selected: Boolean = false,
    var isCouponCodeApplied: Boolean = false,
    var isEnabledWhatsApp: Boolean = false,
    var isGeneralInsurance: Boolean = false,
    var netBank: Boolean = false,
    var insurancePartnerName: String = "",
    var couponCode: String = "",
    var ttdDharshanTktDownload: String? = null,
    var isComplementaryInsurance: Boolean = false,
    var user: User? = null,
    var abPaymentRequest: ABPaymentRequest? = null,
    var abPaymentResponse: ABPaymentResponse? = null,
    var isFromAlternateRouteCrossSell : String? = null,
    var isFromAlternateDateCrossSell : String? = null,
    var isFirstPurchase : Boolean = false
)
