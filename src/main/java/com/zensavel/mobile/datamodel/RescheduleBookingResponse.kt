/*
 * Holds a status, a message and reschedule details; every field is nullable.
 */
package com.zensavel.mobile.datamodel

data class RescheduleBookingResponse(
    var status: String? = null,
    var message: String? = null,
    var rescheduleInfo: RescheduleBookingInfoModel? = null,
)
