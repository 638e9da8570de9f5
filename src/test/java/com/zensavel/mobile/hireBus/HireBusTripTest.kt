/*
 * Tests a paid rental from the signed-in user's bookings tab through its details screen. It covers
 * cancellation, a cancellation that the server refuses, and the validation of the resend input.
 * The bookings are created directly on the backend server: bookPaidRental posts a temporary
 * booking, marks it paid and reads its ticket number, so no hire screens are driven. The helper
 * post sends JSON to the server's rentals API and parses the reply, which lets each test compare
 * the screen with the server's booking record. openFromBookings shows the bookings tab for a
 * ticket, taps its card and follows the activity that opens.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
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
 * The signed-in user's paid rental shows in the bookings tab with its total, and its card there
 * opens the rental details with its ticket and route; cancelling it there shows the refund the
 * stand-in's policy gives, leaves the booking cancelled on the stand-in, takes the cancel button away
 * and titles the screen as cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusTripTest {

    @Test
    fun rentalTripShowsAndCancels() {
        val main = signedInMain()
        val (order, ticket) = bookPaidRental()
        // The total is taken from the server's booking record as a string and matched with the
        // rupee sign in front, so the card must show that exact string after the sign.
        val total = post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("total_fare").asString
        assertTrue(JobTestSupport.texts(TripsTestSupport.showBookings(main, ticket)).contains("₹$total"))
        val details = openFromBookings(main, ticket)
        assertEquals("Upcoming rental details", details.supportActionBar!!.title.toString())
        assertTrue(details.findViewById<View>(R.id.cancelBookingButton).isShown)
        assertEquals(ticket, details.findViewById<TextView>(R.id.ticketNumberTextView).text.toString())
        assertEquals("Hyderabad", details.findViewById<TextView>(R.id.sourceTextView).text.toString())
        // The leg text has the form "duration, distance"; the Hyderabad to Vijayawada leg is 312
        // km.
        assertEquals("6 hr 14 mins, 312 km", details.findViewById<TextView>(R.id.sourceToDestinationTextView).text.toString())
        // the total is the sum of the legs shown, though the fare bills the three days' minimum km
        val km = { id: Int -> details.findViewById<TextView>(id).text.toString().substringAfterLast(", ").removeSuffix(" km").toDouble() }
        // The four legs, from garage to source through the return to the garage, must add up
        // exactly to the total travel view, hence the zero delta.
        assertEquals(km(R.id.totalTravelTextView), listOf(R.id.sourceToGarageTextView, R.id.sourceToDestinationTextView, R.id.destinationToSourceTextView, R.id.destinationToGarageTextView).sumOf(km), 0.0)

        val cancel = details.findViewById<View>(R.id.cancelBookingButton)
        // The first click only reveals the confirm button; the cancellation itself needs the
        // confirm button and then the alert's positive button.
        cancel.performClick()
        val confirm = details.findViewById<View>(R.id.confirmCancelButton)
        assertTrue(JobTestSupport.awaitMain { confirm.isShown })
        confirm.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val refund = details.findViewById<TextView>(R.id.refundAmountTextView)
        // Polls the server until the booking type reads Cancelled, then fetches the record once
        // more to read the refund the server computed.
        assertTrue(JobTestSupport.awaitMain { post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_type").asString == "Cancelled" })
        val cancelled = post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo")
        // The screen shows the refund with a prefix, so only its ending is matched against the
        // server's value.
        assertTrue(JobTestSupport.awaitMain { refund.text.toString().endsWith(cancelled.get("final_refund").asString) })
        assertTrue(cancelled.get("final_refund").asDouble > 0)
        // After the cancellation the cancel button is hidden, and the title changes from Upcoming
        // to Cancelled.
        assertFalse(cancel.isShown)
        assertEquals("Cancelled rental details", details.supportActionBar!!.title.toString())
    }

    @Test
    fun aRentalAlreadyCancelledShowsTheRefusalAndKeepsTheCancelButton() {
        val main = signedInMain()
        val (_, ticket) = bookPaidRental()
        val tab = TripsTestSupport.showBookings(main, ticket)
        // cancelled elsewhere while the bookings tab still shows it as upcoming
        post("cancelBusHire", """{"ticket_no":"$ticket"}""")
        TripsTestSupport.find(tab) { it.id == R.id.mainLayout }!!.performClick()
        val screen = JobTestSupport.follow(main, ABHireBusTripDetailsActivity::class.java)
        // The server refuses this cancel request and the screen shows the refusal in an alert; the
        // button stays because nothing was cancelled from this screen.
        screen.findViewById<View>(R.id.cancelBookingButton).performClick()

        assertTrue(JobTestSupport.awaitMain {
            ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } == "This booking is already cancelled"
        })
        assertTrue(screen.findViewById<View>(R.id.cancelBookingButton).isShown)
    }

    @Test
    fun aMobileNumberTypedWithASpaceIsRefusedNotSentAsAnEmail() {
        val main = signedInMain()
        val (_, ticket) = bookPaidRental()
        val details = openFromBookings(main, ticket)
        details.findViewById<View>(R.id.resendBookingButton).performClick()
        val input = details.findViewById<EditText>(R.id.resendInputEditText)
        // Ten digits with a space in them fit neither the mobile rule nor the email rule.
        input.setText("98765 4321")
        details.findViewById<View>(R.id.resendSubmitButton).performClick()
        // Idles the main looper so that any posted validation has run before the error is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(details.getString(R.string.email_mobile_validation), input.error?.toString())
    }

    private fun signedInMain(): ABMainActivity {
        val main = JobTestSupport.launchMain()
        // The user signed in here is the same MOBILE that bookPaidRental books for, so the
        // bookings tab lists the rental.
        AccountTestSupport.signIn(main, TripsTestSupport.MOBILE)
        return main
    }

    /** A rental the user booked and paid on the stand-in (the hire flow and the gateway, on another device): {order, ticket}. */
    private fun bookPaidRental(): Pair<String, String> {
        val server = BackendServer.current()
        // Ten days ahead keeps the rental upcoming; the end date is two days after the start.
        val start = LocalDate.now().plusDays(10)
        // Posts a temporary booking for the user whose server key belongs to MOBILE, for hire H1;
        // the reply's order_id is what markPaid and bookingDetails take.
        val order = post("serviceTempBooking", """{"key":"${server.userKey(TripsTestSupport.MOBILE)}","rental_info":{"additional_info":{"hire_id":"H1"},
            "start_date":"$start","end_date":"${start.plusDays(2)}","start_time":"09:00","end_time":"18:00","passName":"Ravi",
            "passmobileNo":"${TripsTestSupport.MOBILE}","source":"Hyderabad","destination":"Vijayawada"}}""").get("order_id").asString
        // markPaid must report success before the ticket is read from the booking details.
        assertTrue(server.markPaid(order))
        // Returns the order together with the booking_ref_no that the server's booking details
        // report, which serves as the ticket.
        return order to post("bookingDetails", """{"order_id":"$order"}""").getAsJsonObject("bookingInfo").get("booking_ref_no").asString
    }

    /** The bookings tab's card of the rental, tapped: the rental details it opens. */
    private fun openFromBookings(main: ABMainActivity, ticket: String): ABHireBusTripDetailsActivity {
        val tab = TripsTestSupport.showBookings(main, ticket)
        // find locates the card's root layout by its id inside the tab; the !! fails the test if
        // no card is found.
        TripsTestSupport.find(tab) { it.id == R.id.mainLayout }!!.performClick()
        return JobTestSupport.follow(main, ABHireBusTripDetailsActivity::class.java)
    }

    /**
     * Posts the body to /rentals/api/v81/ followed by name and parses the reply; asJsonObject
     * throws if the reply is not a JSON object.
     */
    private fun post(name: String, body: String): JsonObject =
        JsonParser.parseString(AccountTestSupport.postJson(BackendServer.current(), "/rentals/api/v81/$name", body)).asJsonObject
}
