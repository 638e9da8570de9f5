package com.zensavel.mobile.fragments

import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABConfirmationActivityTest {

    /**
     * J06/J07: after a paid booking of two berths the status screen opens the confirmation, which shows the booked
     * ticket (and, with no discount, no saving).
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
        }
        JobTestSupport.settle()
    }
}
