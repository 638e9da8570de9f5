package com.zensavel.mobile.fragments

import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J09: a trip opened from the bookings tab shows its ticket and its fare breakup. */
@RunWith(RobolectricTestRunner::class)
class ABTripDetailsActivityTest {

    @Test
    fun tripShowsItsTicketAndFareBreakup() {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(server)
        val main = JobTestSupport.launchMain()
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5)
        val details = TripsTestSupport.openTrip(main, ticket)
        val shown = JobTestSupport.texts(details.window.decorView)
        println("Trip details: " + shown.joinToString(" | "))

        assertTrue(shown.any { it.contains(ticket) })
        // RT-410 costs 550 a seat, with 5% GST: 577.50 in all
        val fares = shown.joinToString("|")
        assertTrue(fares, fares.contains("Base Fare|₹550") && fares.contains("GST|₹27.50") && fares.contains("Total fare|₹577.50"))
    }
}
