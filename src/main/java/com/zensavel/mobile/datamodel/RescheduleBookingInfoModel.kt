/*
 * Holds a reschedule's order, ticket, fare, messages and token as nullable strings defaulting to
 * null; Serializable lets it be passed as one object.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class RescheduleBookingInfoModel(
    var orderId: String? = null,
    var ticketNum: String? = null,
    var fare: String? = null,
    var informationMsg: String? = null,
    var info: String? = null,
    var tnc: String? = null,
    var enableAbhiCash: String? = null,
    var rescheduleToken: String? = null
) : Serializable
