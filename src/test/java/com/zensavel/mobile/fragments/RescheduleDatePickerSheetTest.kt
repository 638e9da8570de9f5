package com.zensavel.mobile.fragments

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Rescheduling from the trip details: the server grants the change, a new date is picked in the
 * date sheet, the results for that date open as a reschedule of the ticket, and the route's bus goes
 * through its seats, the passengers and the payment of the difference to the new ticket's confirmation;
 * the old ticket is then listed as cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class RescheduleDatePickerSheetTest {

    @Test
    fun rescheduleGoesFromTheNewDateToTheNewTicket() {
        val server = JobTestSupport.prepare()
        // a new user signed in by OTP who skipped the name step
        val main = JobTestSupport.start()
        val key = AccountTestSupport.signIn(main, "9000044455")
        // two seats on the state bus RT-410 at 1155.00; the server counts 90 % of it towards the new ticket
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5, seats = listOf("5", "6"))
        val details = TripsTestSupport.openTrip(main, ticket)

        details.findViewById<Button>(R.id.tripDetailsRescheduleButton).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("RescheduleDatePickerSheet") != null }
        val sheet = details.supportFragmentManager.findFragmentByTag("RescheduleDatePickerSheet") as RescheduleDatePickerSheet
        val newDate = LocalDate.now().plusDays(8)
        sheet.requireView().findViewById<MaterialCalendarView>(R.id.calendarView)
            .setSelectedDate(Date.from(newDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))
        sheet.requireView().findViewById<Button>(R.id.continueButton).performClick()

        val search = AccountTestSupport.startedIntent(details, ABSearchBusViewKt::class.java)
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, search).setup()
        val toPassengers = try {
            val serp = results.get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(SearchSteps.awaitResults { SearchSteps.layOut(list); "RT-410" in JobTestSupport.texts(list) })
            val shown = JobTestSupport.texts(serp.window.decorView)
            assertTrue(shown.toString(), newDate.format(DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.ENGLISH)) in shown)

            // the bus picked goes on to its seats as the reschedule of the ticket, with the server's token
            ShadowChoreographer.setPaused(true)
            SearchSteps.layOut(list)
            SearchSteps.descendants(list).first { it.id == R.id.mainLayoutRtc && "RT-410" in JobTestSupport.texts(it) }.performClick()
            val seats = JobTestSupport.follow(serp, ABBoardingDroppingSeatSelectionFragment::class.java)
            assertTrue(seats.intent.getBooleanExtra("isRescheduleBooking", false) && seats.intent.getStringExtra("reScheduleTicketNo") == ticket)
            assertTrue(!seats.intent.getStringExtra("rescheduleToken").isNullOrEmpty())
            BookingStart.pickSeatsAndPoints(seats, 2)
        } finally {
            results.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
        }
        val screen = BookingStart.passengerScreen(toPassengers)
        JobTestSupport.settle() // the signed-in user's saved passengers come in before anything is typed
        // the server's reschedule terms, handed on by the results and the seat screen
        assertTrue(JobTestSupport.texts(screen.binding.included79.rescheduleCardLayout).any { "Rs.1039.50" in it })
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        val options = BookingStart.continueToPayment(screen)
        // the payment options ask for the difference: 1155.00 for the new seats less 1039.50 for the old ticket
        assertEquals("115.50", options.getStringExtra("finalPaymentAmount"))

        var newTicket = ""
        BookingStart.onConfirmation(server, options) { confirmation, status ->
            newTicket = BookingStart.ticketOf(server, status).getPNR()
            val shown = JobTestSupport.texts(confirmation.window.decorView)
            assertTrue(shown.toString(), listOf(newTicket, "Asha Rao", "Ravi Kumar", "₹1155").all { it in shown })
        }
        // opened again, the bookings list the new ticket as upcoming and the old one as cancelled
        val again = TripsTestSupport.launchAgain()
        val trips = TripsTestSupport.showBookings(again, newTicket)
        val pages = again.supportFragmentManager.fragments.filterIsInstance<ABTripsFragmentNew>().single().childFragmentManager
        val page = { position: Int -> JobTestSupport.texts(pages.findFragmentByTag("f$position")!!.requireView()) }
        assertTrue(TripsTestSupport.awaitText(trips, ticket))
        assertEquals(listOf(true, false), listOf(newTicket, ticket).map { page(0).contains(it) })
        assertEquals(listOf(false, true), listOf(newTicket, ticket).map { page(2).contains(it) })
        JobTestSupport.settle()
    }

    /** The phone turned while the date sheet shows: the trip details come back with one date sheet, not a crash. */
    @Test
    fun theDateSheetComesBackOnceWhenThePhoneTurns() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.start()
        val ticket = TripsTestSupport.book(server, AccountTestSupport.signIn(main, "9000044456"), daysAhead = 6)
        val details = TripsTestSupport.openTrip(main, ticket)
        details.findViewById<Button>(R.id.tripDetailsRescheduleButton).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("RescheduleDatePickerSheet") != null }
        details.recreate()
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<MaterialCalendarView>(R.id.calendarView) != null })
        JobTestSupport.settle()
    }
}
