package com.jalrono.sdk.flights

/**
 * Passengers of a flight search: adults, children and infants.
 */
data class a_2(val adults: Int, val children: Int, val infants: Int)
