package com.zensavel.mobile.fragments

import android.view.View
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bookings tab (tab 2 of the main screen) asks a logged-out user to log in; logged in on its
 * sheet, it lists the user's trips from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class ABTripsFragmentNewTest {

    @Test
    fun bookingsTabListsTheUsersTripsOnceLoggedInFromIt() {
        val main = JobTestSupport.launchMain()
        val server = BackendServer.current()
        val ticket = TripsTestSupport.book(server, server.userKey(TripsTestSupport.MOBILE)!!, daysAhead = 5)
        // the login sheet of the first start is closed (a tap beside it)
        assertTrue(JobTestSupport.awaitMain { main.supportFragmentManager.findFragmentByTag("Login") != null })
        (main.supportFragmentManager.findFragmentByTag("Login") as DialogFragment).dialog!!.cancel()

        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(2)!!.select()
        val trips = main.findViewById<View>(R.id.trips_container)
        assertTrue(TripsTestSupport.awaitText(trips, "Log in to see your bookings."))
        trips.findViewById<View>(R.id.tripsLoginButton).performClick()
        TripsTestSupport.login(main)
        assertTrue(JobTestSupport.texts(trips).toString(), TripsTestSupport.awaitText(trips, ticket))
        val shown = JobTestSupport.texts(trips)
        println("Bookings tab: " + shown.joinToString(" | "))
        assertTrue(shown.any { it.contains("Hyderabad") && it.contains("Vijayawada") })
    }

    /**
     * The pages group the trips by status and date: a journey gone by is past, a cancelled one is cancelled, one
     * left unpaid at the gateway is unsuccessful (once), its card showing the order and its status.
     */
    @Test
    fun tripsAreGroupedByStatusAndDate() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val gone = TripsTestSupport.book(server, key, daysAhead = 1)
        val coming = TripsTestSupport.book(server, key, daysAhead = 6, seats = listOf("7"))
        val cancelled = TripsTestSupport.book(server, key, daysAhead = 6, seats = listOf("8"))
        TripsTestSupport.cancel(server, key, cancelled)
        val unpaid = TripsTestSupport.book(server, key, daysAhead = 6, seats = listOf("9"), paid = false)
        val other = TripsTestSupport.book(server, key, daysAhead = 6, seats = listOf("10", "11"), paid = false)
        server.advanceClock(Duration.ofDays(3))

        val trips = TripsTestSupport.showBookings(main, coming)
        val pages = main.supportFragmentManager.fragments.filterIsInstance<ABTripsFragmentNew>().single().childFragmentManager
        val page = { position: Int -> JobTestSupport.texts(pages.findFragmentByTag("f$position")!!.requireView()) }
        assertTrue(TripsTestSupport.awaitText(trips, gone) && TripsTestSupport.awaitText(trips, cancelled))
        assertEquals(listOf(true, false, false), listOf(coming, gone, cancelled).map { page(0).contains(it) })
        assertEquals(listOf(false, true, false), listOf(coming, gone, cancelled).map { page(1).contains(it) })
        assertEquals(listOf(false, false, true), listOf(coming, gone, cancelled).map { page(2).contains(it) })
        assertEquals(listOf(0, 0, 0, 1), (0..3).map { position -> page(position).count { it == "9" } })
        // the unpaid order's card tells it by its order and its status
        assertTrue(page(3).toString(), page(3).containsAll(listOf("Booking ID", unpaid, "Status:", "Payment Pending")))
        // the details of each tell it by its order, with its own fares, no crew and no ticket to send, change or cancel
        SearchSteps.layOut(pages.findFragmentByTag("f3")!!.requireView())
        for ((order, fares) in listOf(unpaid to "₹550|GST|₹27.50|Total fare|₹577.50", other to "₹1100|GST|₹55|Total fare|₹1155")) {
            TripsTestSupport.find(pages.findFragmentByTag("f3")!!.requireView()) { it.id == R.id.mainLayout && order in JobTestSupport.texts(it) }!!.performClick()
            val details = JobTestSupport.follow(main, ABTripDetailsActivity::class.java)
            val shown = JobTestSupport.texts(details.window.decorView).joinToString("|")
            assertTrue(shown, shown.startsWith("Transaction Details|") && shown.contains("|Booking ID $order|") && shown.contains("|Base Fare|$fares|") && !shown.contains("State Road Transport crew"))
            assertTrue(listOf(R.id.tripDetailsTicketActionsLayout, R.id.tripDetailsRescheduleButton, R.id.tripDetailsCancelButton).none { details.findViewById<View>(it).isShown })
        }
    }

    /** A bus trip listed after a round-trip rental keeps the one-way arrow of its route. */
    @Test
    fun aBusTripAfterARoundTripRentalShowsAOneWayRoute() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        // a round-trip rental the user booked and paid (the hire flow and the gateway, on another device), before the bus
        val start = java.time.LocalDate.now().plusDays(2)
        val rentals = { name: String, body: String ->
            com.google.gson.JsonParser.parseString(com.zensavel.mobile.AccountTestSupport.postJson(server, "/rentals/api/v81/$name", body)).asJsonObject }
        val order = rentals("serviceTempBooking", """{"key":"$key","rental_info":{"additional_info":{"hire_id":"H1"},"start_date":"$start",
            "end_date":"${start.plusDays(1)}","start_time":"09:00","end_time":"18:00","passName":"Ravi","passmobileNo":"${TripsTestSupport.MOBILE}",
            "source":"Hyderabad","destination":"Vijayawada","is_round_trip":"1"}}""").get("order_id").asString
        assertTrue(server.markPaid(order))
        val rental = rentals("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_ref_no").asString
        val bus = TripsTestSupport.book(server, key, daysAhead = 5)

        val trips = TripsTestSupport.showBookings(main, rental)
        assertTrue(JobTestSupport.texts(trips).contains("Hyderabad ⇌ Vijayawada"))
        // the user scrolls down the list to the bus trip's card (a swipe at a time: the cards are taller than the list)
        val list = TripsTestSupport.find(trips) { it is android.widget.ListView } as android.widget.ListView
        for (swipe in 1..20) {
            if (bus in JobTestSupport.texts(trips)) break
            runCatching { JobTestSupport.swipeUpUntilShown(list, list.getChildAt(0), swipes = 1) }
        }
        val card = TripsTestSupport.find(trips) { it.id == R.id.mainLayout && bus in JobTestSupport.texts(it) }!!
        assertEquals("Hyderabad → Vijayawada", card.findViewById<android.widget.TextView>(R.id.tripsFromTextView).text.toString())
    }
}
