/*
 * Each test prepares the backend, launches the main screen, logs in through TripsTestSupport and
 * books a trip five days ahead. The first opens it with openTrip and flattens every text of the
 * decor view joined by "|". Its assertions on neighbouring segments then require labels and values
 * in that order. It also checks that download writes a PDF to the public Downloads folder and that
 * share starts a chooser. The second builds the details activity from the intent the bookings card
 * started, recreates it, and checks that the crew adapter still counts one.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A trip of two passengers opened from the bookings tab shows its ticket, passengers, fare
 * breakup and bus crew; its ticket is downloaded and shared.
 */
@RunWith(RobolectricTestRunner::class)
class ABTripDetailsActivityTest {

    @Test
    fun tripShowsItsTicketPassengersFaresAndCrew() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5, seats = listOf("5", "6"))
        val details = TripsTestSupport.openTrip(main, ticket)
        // Joining with "|" lets a single contains check that a label is directly followed by its
        // value.
        val shown = JobTestSupport.texts(details.window.decorView).joinToString("|")
        println("Trip details: $shown")

        assertTrue(shown, shown.contains("Ticket $ticket PNR 3-$ticket"))
        // Each booked seat gets its own line for the same passenger, separated by a newline within
        // one text.
        assertTrue(shown, shown.contains("Asha Rao (F, 30) - Seat 5\nAsha Rao (F, 30) - Seat 6"))
        // RT-410 costs 550 a seat, with 5% GST: 1155 in all
        assertTrue(shown, shown.contains("Base Fare|₹1100|GST|₹55|Total fare|₹1155"))
        assertTrue(shown, shown.contains("Bus crew|State Road Transport crew|9000000004"))

        details.findViewById<View>(R.id.tripDetailsDownloadButton).performClick()
        val pdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Travelco_$ticket.pdf")
        // The file is written asynchronously, so its length is polled until it is non-empty.
        assertTrue(JobTestSupport.awaitMain { pdf.length() > 0 })
        // The file must start with the PDF header and contain the ticket number in its text.
        assertTrue(pdf.readText().startsWith("%PDF") && pdf.readText().contains(ticket))
        details.findViewById<View>(R.id.tripDetailsShareButton).performClick()
        // Started intents are drained until the chooser appears; if none is a chooser, the
        // sequence ends on null and first() throws.
        val share = generateSequence { shadowOf(details).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the share text before its first comma is compared.
        assertEquals("Ticket $ticket: Hyderabad to Vijayawada", share.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore(","))
    }

    /** The phone turned on the trip details: the screen comes back with the bus crew listed once. */
    @Test
    fun crewIsListedOnceAfterThePhoneTurns() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val ticket = TripsTestSupport.book(server, TripsTestSupport.login(main), daysAhead = 5)
        // Tapping the booking's mainLayout card in the bookings tab starts the details activity.
        TripsTestSupport.find(TripsTestSupport.showBookings(main, ticket)) { it.id == R.id.mainLayout }!!.performClick()
        // The activity is built from that started intent through an ActivityController so it can
        // be recreated later.
        val details = Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // The lambda calls details.get() each time because recreate replaces the activity
        // instance.
        val crew = { details.get().findViewById<RecyclerView>(R.id.tripDetailsCrewRecyclerView).adapter?.itemCount }
        assertTrue(JobTestSupport.awaitMain { crew() == 1 })

        details.recreate()
        // A condition that is never true just runs the main loop for a second, giving any late
        // reload time to add crew rows twice.
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals(1, crew())
    }
}
