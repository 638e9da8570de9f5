/*
 * Supplies a new Calendar set to the current time on each call.
 */
package com.zensavel.mobile.viewmodels

import java.util.Calendar

/**
 * Simple lambda for Calendar.getInstance.
 */
object CalendarProvider : () -> Calendar {
    override fun invoke(): Calendar = Calendar.getInstance()
}
