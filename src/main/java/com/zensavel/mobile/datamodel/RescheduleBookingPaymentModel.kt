/*
 * Carries order, ticket, eligible amount and reschedule token as nullable strings, null by default
 * and serializable together.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class RescheduleBookingPaymentModel(
    var orderId: String? = null,
    var ticketNo: String? = null,
    var resecheduleEligibleAmount: String? = null,
    var rescheduleToken: String? = null
) : Serializable
