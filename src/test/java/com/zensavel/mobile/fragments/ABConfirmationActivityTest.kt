package com.zensavel.mobile.fragments

import android.os.Looper
import android.widget.TextView
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABConfirmationActivityTest {

    /**
     * After a paid booking of two berths the status screen opens the confirmation, which shows the booked
     * ticket with its dropping point's landmark (and, with no discount, no saving), its number on the screen as it opens.
     * A second search from home, on another day picked in the calendar, opens the seat screen of the bus tapped then.
     */
    @Test
    fun theConfirmationShowsTheBookedTicket() {
        val server = JobTestSupport.prepare()
        BookingStart.onConfirmation(server) { confirmation, status ->
            JobTestSupport.awaitMain(500) { false }
            val ticket = JobTestSupport.texts(confirmation.window.decorView)
            val booked = BookingStart.ticketOf(server, status)
            assertTrue(ticket.toString(), ticket.containsAll(listOf("Asha Rao", "Ravi Kumar", booked.getPNR())))
            assertTrue(ticket.toString(), ticket.none { it.contains("saved on this journey") })
            // the dropping point (the first at Tirupati) once, with its landmark under it
            assertEquals(ticket.toString(), listOf(1, 1), listOf("Tirupati Bus Stand", "Central Bus Station").map { name -> ticket.count { it == name } })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a frame: the screen lays out what it was given
            val window = confirmation.window.decorView
            val number = SearchSteps.descendants(window).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == booked.getPNR() }
            val top = IntArray(2).also { number.getLocationInWindow(it) }[1]
            assertTrue("the ticket number lies ${top}px down a ${window.height}px screen", top + number.height <= window.height)
        }
        SearchSteps.onSeatScreen("OL-101", LocalDate.now().plusDays(3)) { seats ->
            assertTrue(JobTestSupport.awaitMain { SearchSteps.frames(); SearchSteps.freeSeats(seats).isNotEmpty() })
            // OL-101 leaves at 21:30 (the OL-150 booked before at 19:30)
            assertTrue("Orange Line Travels | 21:30" in JobTestSupport.texts(seats.window.decorView))
        }
        JobTestSupport.settle()
    }
}
