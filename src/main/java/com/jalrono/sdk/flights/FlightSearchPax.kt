package com.jalrono.sdk.flights

/**
 * Passengers of a flight search: adults, children and infants.
 */
data class FlightSearchPax(val adults: Int, val children: Int, val infants: Int)
