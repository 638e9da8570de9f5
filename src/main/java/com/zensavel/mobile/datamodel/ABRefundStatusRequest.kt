/*
 * Groups version, device, token and ticket identifiers into one plain object; every property is
 * nullable and defaults to null, so any subset can be set.
 */
package com.zensavel.mobile.datamodel

data class ABRefundStatusRequest(
        var version: String?=null,
        var imei:String? = null,
        var prd: String?=null,
        var controlGroup: String?=null,
        var ticketNo: String?=null,
        var paymentRefId: String?=null,
        var cleverTapUserId: String?=null,
        var deviceToken: String?=null,
        var pushToken: String? =null
)
