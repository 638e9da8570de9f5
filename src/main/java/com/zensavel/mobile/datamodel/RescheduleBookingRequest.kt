/*
 * Three nullable fields, all defaulting to null; Gson maps ticketNumber to the JSON key
 * ticket_num.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class RescheduleBookingRequest(
    @SerializedName("ticket_num")
    var ticketNumber: String? = null,
    var phonenum: String? = null,
    var orderId: String? = null,
) : ABBaseRequest()
