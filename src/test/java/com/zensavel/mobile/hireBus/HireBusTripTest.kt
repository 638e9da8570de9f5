package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABTrip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * J30: a paid rental booking on the stand-in, opened from its bookings card (TripsBookingAdapter's
 * extras), shows its ticket and route; cancelling it shows the refund the stand-in's policy gives
 * and leaves the booking cancelled on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusTripTest {

    @Test
    fun rentalTripShowsAndCancels() {
        val (order, ticket) = bookPaidRental()
        val screen = openTrip(ticket)
        assertEquals(ticket, screen.findViewById<TextView>(R.id.ticketNumberTextView).text.toString())
        assertEquals("Hyderabad", screen.findViewById<TextView>(R.id.sourceTextView).text.toString())

        screen.findViewById<View>(R.id.cancelBookingButton).performClick()
        val confirm = screen.findViewById<View>(R.id.confirmCancelButton)
        assertTrue(JobTestSupport.awaitMain { confirm.isShown })
        confirm.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val refund = screen.findViewById<TextView>(R.id.refundAmountTextView)
        assertTrue(JobTestSupport.awaitMain { post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_type").asString == "Cancelled" })
        val cancelled = post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo")
        assertTrue(JobTestSupport.awaitMain { refund.text.toString().endsWith(cancelled.get("final_refund").asString) })
        assertTrue(cancelled.get("final_refund").asDouble > 0)
    }

    @Test
    fun aRentalAlreadyCancelledShowsTheRefusalAndKeepsTheCancelButton() {
        val (_, ticket) = bookPaidRental()
        post("cancelBusHire", """{"ticket_no":"$ticket"}""")
        // the bookings list still showed it as upcoming
        val screen = openTrip(ticket)
        screen.findViewById<View>(R.id.cancelBookingButton).performClick()

        assertTrue(JobTestSupport.awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals("This booking is already cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(screen.findViewById<View>(R.id.cancelBookingLayout).isShown)
    }

    /** A rental booked and paid on the stand-in, as the hire flow and the gateway leave it: {order, ticket}. */
    private fun bookPaidRental(): Pair<String, String> {
        val server = JobTestSupport.prepare()
        val start = LocalDate.now().plusDays(10)
        val order = post("serviceTempBooking", """{"rental_info":{"additional_info":{"hire_id":"H1"},"start_date":"$start",
            "end_date":"${start.plusDays(1)}","start_time":"09:00","passName":"Ravi","passmobileNo":"9876543210",
            "source":"Hyderabad","destination":"Vijayawada"}}""").get("order_id").asString
        assertTrue(server.markPaid(order))
        return order to post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_ref_no").asString
    }

    /** The trip details as the bookings card opens them (TripsBookingAdapter's extras). */
    private fun openTrip(ticket: String): ABHireBusTripDetailsActivity {
        val trip = ABTrip()
        trip.setBookType("3")
        trip.setType("0")
        trip.setTicketNo(ticket)
        trip.setPhone_number("9876543210")
        trip.setPickup_location("Hyderabad")
        trip.setDrop_location("Vijayawada")
        val intent = Intent(RuntimeEnvironment.getApplication(), ABHireBusTripDetailsActivity::class.java)
            .putExtra("TAG", "ABTripsFragment").putExtra("completeHireBusTrip", trip).putExtra("Origin", "From Trips")
        return Robolectric.buildActivity(ABHireBusTripDetailsActivity::class.java, intent).setup().get()
    }

    private fun post(name: String, body: String): JsonObject {
        val c = URL(System.getProperty("app.backend.url") + "/rentals/api/v81/" + name).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }
}
