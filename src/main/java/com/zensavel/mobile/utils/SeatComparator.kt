package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Orders services by the number of available seats, fewest first unless descending is set. A
 * missing or non-numeric count counts as 0.
 */
class SeatComparator @JvmOverloads constructor(private val descending: Boolean = false) : Comparator<ABServiceDetails> {

    override fun compare(o1: ABServiceDetails, o2: ABServiceDetails): Int {
        val left = o1.availableSeats?.trim()?.toIntOrNull() ?: 0
        val right = o2.availableSeats?.trim()?.toIntOrNull() ?: 0
        return if (descending) right.compareTo(left) else left.compareTo(right)
    }
}
