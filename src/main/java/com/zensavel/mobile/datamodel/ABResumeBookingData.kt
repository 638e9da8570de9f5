/*
 * Holds booking details as mutable, nullable properties, with amounts, dates and flags stored as
 * strings; implementing Serializable allows Java serialization of the object.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Every property defaults to null, so ABResumeBookingData() creates an empty instance that callers
 * fill in by name. The generated equals, hashCode and copy cover all 29 properties, so changing
 * any var changes the hash.
 */
data class ABResumeBookingData constructor(
    var sourceId: String?=null,
    var destinationId: String?=null,
    var sourceName: String?=null,
    var destinationName: String?=null,
    var jDate: String?=null,
    var jTime: String?=null,
    var serviceKey: String?=null,
    var operatorName: String?=null,
    var operatorId: String?=null,
    var route: String?=null,
    var busType: String?=null,
    var serviceNo: String?=null,
    var isRtc: String?=null,
    var bookingDate: String? = null,
    var orderIdAtSeatBlock: String? = null,
    var deepLinkClevertapHashMap: HashMap<String, String>?= null,
    var strikeAmount: String?=null,
    var totalAmount: String?=null,
    var couponText: String?=null,
    var selectedSeatNos: String?=null,
    var notificationText: String?=null,
    var couponTextWithoutTimer: String?=null,
    var isFirstBooking: Boolean?=null,
    var offersAvailable: String?=null,
    var offersApplied: String?=null,
    var abhiCashApplied: Boolean?=null,
    var backCouponCode: String?=null,
    var backCouponCodeType: String?=null,
    var transactionAbortCouponDataModel: TransactionAbortCouponDataModel?=null

    ): Serializable
