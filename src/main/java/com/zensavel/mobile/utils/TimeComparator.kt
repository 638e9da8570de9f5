package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Orders services by departure time of day (the 24-hour "HH:mm" start time), earliest first
 * unless descending is set. A missing or unreadable time counts as 00:00.
 */
class TimeComparator @JvmOverloads constructor(private val descending: Boolean = false) : Comparator<ABServiceDetails> {

    override fun compare(o1: ABServiceDetails, o2: ABServiceDetails): Int {
        val left = minutesOfDay(o1.startTimeTwfFormat)
        val right = minutesOfDay(o2.startTimeTwfFormat)
        return if (descending) right.compareTo(left) else left.compareTo(right)
    }

    private fun minutesOfDay(time: String?): Int {
        if (time == null) return 0
        val parts = time.trim().split(":")
        val hours = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return 0
        val minutes = parts.getOrNull(1)?.trim()?.take(2)?.toIntOrNull() ?: 0
        return hours * 60 + minutes
    }
}
