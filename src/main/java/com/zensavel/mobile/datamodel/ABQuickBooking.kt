package com.zensavel.mobile.datamodel

import android.os.Bundle
import java.io.Serializable
import java.util.Calendar

/**
 * Holds the state of one booking flow as a Serializable data class with every property defaulted,
 * so it can be built empty and filled step by step. Java serialization only succeeds if every
 * non-null value is serializable at runtime, including the nested model types, the Calendar, the
 * Bundle and each value in searchInfoMap. Typing searchInfoMap as HashMap<String, Any?> cannot
 * enforce this, so an entry that isn't serializable makes writing the whole object fail. As a data
 * class, equals, hashCode and copy cover every property. copy is shallow, so a copied instance
 * shares the same lists, maps and Bundle. offersList is the only collection that defaults to an
 * empty list instead of null.
 */
data class ABQuickBooking(
    var searchBundle: ABSearchBundle? = null,
    var passengerDetailsList: ArrayList<ABPassengerInfo>? = null,
    var fareDetailsList: ArrayList<ABFareObjResponse>? = null,
    var rtnFareDetailsList: ArrayList<ABFareObjResponse>? = null,
    var operatorDiscount: String? = null,
    var returnOperatorDiscount: String? = null,
    var abPaymentCardResponse: ABPaymentCardResponse? = null,
    var isFastFilmSelected: Boolean = false,
    var insuranceType: String? = null,
    var isCouponApplied: Boolean = false,
    var couponCodeSource: String? = null,
    var getewaySuccessMessage: String? = null,
    var nonRelatedPaymentOptionMessage: String? = null,
    var couponGateways: ArrayList<String>? = null,
    var couponCode: String? = null,
    var isComplementaryInsurance: Boolean = false,
    var isGeneralInsurance: Boolean = false,
    var insurancePartnerName: String? = null,
    var isContactNumberChanged: Boolean = false,
    var isFreeCancellationSwitch: Boolean = false,
    var isAssuredCancellationSwitch: Boolean = false,
    var isPrimeSwitch: Boolean = false,
    var isEnabledWhatsApp: Boolean = false,
    var olaPostEligible: Boolean = false,
    var lazyPayEligible: Boolean = false,
    var isFromAlternateRouteCrossSell: String? = null,
    var isFromAlternateDateCrossSell: String? = null,
    var passengerMobile: String? = null,
    var passengerEmail: String? = null,
    var upiRedirection: Map<String, ABUpiRedirection>? = null,
    var finalPaymentAmount: String? = null,
    var offersList: ArrayList<ABPassengerOffers> = arrayListOf(),
    var addressData: String? = null,
    var companyNameData: String? = null,
    var registrationNumberData: String? = null,
    var offerSelectedPos: String? = null,
    var abCouponRequest: ABRequest? = null,
    var isCredEligible: Boolean = false,
    var ttdDharshanREquestForBooking: ABTTDDharshanSlotInfo? = null,
    var darshanDate: String? = null,
    var passengers: String? = null,
    var isCredInitiated: Boolean = false,
    var upiTxnString: String? = null,
    var orderIdAtSeatBlock: String? = null,
    var onwardTicketKeyAtSeatBlock: String? = null,
    var returnTicketKeyAtSeatBlock: String? = null,
    var blockOffers: ArrayList<ABDiscountTagModel>? = null,
    var fareDetails: ArrayList<ABFareObjResponse>? = null,
    var rtnFareDetails: ArrayList<ABFareObjResponse>? = null,
    var savedPaymentCardTypeList: ArrayList<ABSavedCardType>? = null,
    var isCouponCodeApplied: Boolean = false,
    var couponGatewaySuccessMessage: String? = null,
    var couponNonRelatedPaymentOptionMessage: String? = null,
    var serviceKey: String?=null,
    var timerEnd: Calendar?  = null,
    var deepLinkClevertapHashMap: HashMap<String, String>? = null,
    var searchInfo : Bundle? = null,
    var searchInfoMap : HashMap<String,Any?>? = null,
    var onCouponValidateResponse :ABLoginResponse? = null,
    var transactionAbortCouponResponse :TransactionAbortCouponDataModel?=null
) : Serializable
