package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.TripsTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate

/**
 * J30: the signed-in user's paid rental shows in the bookings tab with its total, and its card there
 * opens the rental details with its ticket and route; from the home tab's trip card, cancelling it
 * shows the refund the stand-in's policy gives, leaves the booking cancelled on the stand-in and
 * takes the cancel button away.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusTripTest {

    @Test
    fun rentalTripShowsAndCancels() {
        val main = signedInMain()
        val (order, ticket) = bookPaidRental()
        val total = post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("total_fare").asString
        assertTrue(JobTestSupport.texts(TripsTestSupport.showBookings(main, ticket)).contains("₹$total"))
        val details = openFromBookings(main, ticket)
        assertEquals(ticket, details.findViewById<TextView>(R.id.ticketNumberTextView).text.toString())
        assertEquals("Hyderabad", details.findViewById<TextView>(R.id.sourceTextView).text.toString())
        assertEquals("6 hr 14 mins, 312 km", details.findViewById<TextView>(R.id.sourceToDestinationTextView).text.toString())

        val screen = openFromHome(JobTestSupport.start())
        val cancel = screen.findViewById<View>(R.id.cancelBookingButton)
        assertTrue(cancel.isShown)
        cancel.performClick()
        val confirm = screen.findViewById<View>(R.id.confirmCancelButton)
        assertTrue(JobTestSupport.awaitMain { confirm.isShown })
        confirm.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val refund = screen.findViewById<TextView>(R.id.refundAmountTextView)
        assertTrue(JobTestSupport.awaitMain { post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_type").asString == "Cancelled" })
        val cancelled = post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo")
        assertTrue(JobTestSupport.awaitMain { refund.text.toString().endsWith(cancelled.get("final_refund").asString) })
        assertTrue(cancelled.get("final_refund").asDouble > 0)
        assertFalse(cancel.isShown)
    }

    @Test
    fun aRentalAlreadyCancelledShowsTheRefusalAndKeepsTheCancelButton() {
        signedInMain()
        val (_, ticket) = bookPaidRental()
        val home = JobTestSupport.start()
        assertTrue(TripsTestSupport.awaitText(home.window.decorView, "City Rentals"))
        // cancelled elsewhere while the home tab still shows it as upcoming
        post("cancelBusHire", """{"ticket_no":"$ticket"}""")
        val screen = openFromHome(home)
        screen.findViewById<View>(R.id.cancelBookingButton).performClick()

        assertTrue(JobTestSupport.awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals("This booking is already cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(screen.findViewById<View>(R.id.cancelBookingButton).isShown)
    }

    private fun signedInMain(): ABMainActivity {
        JobTestSupport.prepare()
        AccountTestSupport.signIn(TripsTestSupport.MOBILE)
        return JobTestSupport.launchMain()
    }

    /** A rental the user booked and paid on the stand-in (the hire flow and the gateway, on another device): {order, ticket}. */
    private fun bookPaidRental(): Pair<String, String> {
        val server = BackendServer.current()
        val start = LocalDate.now().plusDays(10)
        val order = post("serviceTempBooking", """{"key":"${server.userKey(TripsTestSupport.MOBILE)}","rental_info":{"additional_info":{"hire_id":"H1"},
            "start_date":"$start","end_date":"${start.plusDays(1)}","start_time":"09:00","end_time":"18:00","passName":"Ravi",
            "passmobileNo":"${TripsTestSupport.MOBILE}","source":"Hyderabad","destination":"Vijayawada"}}""").get("order_id").asString
        assertTrue(server.markPaid(order))
        return order to post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_ref_no").asString
    }

    /** The bookings tab's card of the rental, tapped: the rental details it opens. */
    private fun openFromBookings(main: ABMainActivity, ticket: String): ABHireBusTripDetailsActivity {
        val tab = TripsTestSupport.showBookings(main, ticket)
        TripsTestSupport.find(tab) { it.id == R.id.mainLayout }!!.performClick()
        return JobTestSupport.follow(main, ABHireBusTripDetailsActivity::class.java)
    }

    /** The home tab's trip card of the rental, tapped: the rental details it opens. */
    private fun openFromHome(home: ABMainActivity): ABHireBusTripDetailsActivity {
        assertTrue(TripsTestSupport.awaitText(home.window.decorView, "City Rentals"))
        TripsTestSupport.find(home.window.decorView) { it.id == R.id.upper_trips_card }!!.performClick()
        return JobTestSupport.follow(home, ABHireBusTripDetailsActivity::class.java)
    }

    private fun post(name: String, body: String): JsonObject =
        JsonParser.parseString(AccountTestSupport.postJson(BackendServer.current(), "/rentals/api/v81/$name", body)).asJsonObject
}
