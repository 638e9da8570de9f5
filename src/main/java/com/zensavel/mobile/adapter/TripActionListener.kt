/*
 * Receives a slot-availability response, with its position, direction and payment-intent flags.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse

interface TripActionListener {
    fun onSlotAvailabilityResult(
        response: ABTTDSlotAvailabilityResponse?,
        position: Int,
        isOnward: Boolean,
        proceedToPayment: Boolean
    )
}
