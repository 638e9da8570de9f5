package com.zensavel.mobile.datamodel

/**
 * One chip of the bus-details sheet ("Amenities", "Bus Photos", ...); at most one chip is
 * selected at a time, which the chip adapter keeps in isSelected.
 */
data class BusDetailsItem(
    var title: String,
    var isSelected: Boolean
)
