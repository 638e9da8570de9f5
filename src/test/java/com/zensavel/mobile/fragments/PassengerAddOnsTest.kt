package com.zensavel.mobile.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.google.gson.JsonParser
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * The passenger screen's add-ons on OL-101, which offers free cancellation (Rs.60 a seat) and the FastFilmz pass
 * (Rs.49): each shows, is ticked and unticked, and the payment asks what the screen showed; WhatsApp updates are on
 * until turned off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PassengerAddOnsTest {

    private fun twoBerthsOnOL101() = BookingStart.passengerScreen(SearchSteps.onSeatScreen("OL-101", LocalDate.now().plusDays(2)) { BookingStart.pickSeatsAndPoints(it, 2) })

    private fun payable(screen: ABPassengerInfoFragment) = screen.binding.totalFareText.text.toString().removePrefix("₹").toDouble()

    private fun tap(view: View) {
        assertTrue(view.isShown)
        view.performClick()
        JobTestSupport.awaitMain(300) { false }
    }

    /** The amount the payment options screen asks for the booking that [options] hands on. */
    private fun asked(options: Intent): Double {
        val screen = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, options).setup().get()
        return screen.findViewById<TextView>(R.id.finalPaymentAmountText).text.toString().substringAfter("₹").toDouble()
    }

    /** Ticked, [toggle] adds [charge] to the fare and unticked it goes; ticked again, the payment asks the fare with it. */
    private fun addsAndIsChargedAsShown(screen: ABPassengerInfoFragment, toggle: View, charge: Double) {
        val fare = payable(screen)
        tap(toggle)
        assertEquals(fare + charge, payable(screen), 0.001)
        tap(toggle)
        assertEquals(fare, payable(screen), 0.001)
        tap(toggle)
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        assertEquals(fare + charge, asked(BookingStart.continueToPayment(screen)), 0.001)
        JobTestSupport.settle()
    }

    @Test
    fun freeCancellationAddsItsFeeForEachSeatAndIsChargedAsShown() {
        JobTestSupport.prepare()
        val screen = twoBerthsOnOL101()
        assertEquals(screen.getString(R.string.free_cancellation_info_text), screen.binding.assuredBenefitsButton.text.toString())
        // a finger on its check box ticks and unticks it as a tap on the words does
        val (box, fare) = screen.binding.paymentCard to payable(screen)
        JobTestSupport.swipeUpUntilShown(box)
        JobTestSupport.tap(box)
        assertEquals(fare + 2 * 60.0, payable(screen), 0.001)
        JobTestSupport.tap(box)
        assertEquals(fare, payable(screen), 0.001)
        addsAndIsChargedAsShown(screen, screen.binding.assuredBenefitsButton, 2 * 60.0)
    }

    @Test
    fun fastFilmzAddsItsPriceAndIsChargedAsShown() {
        JobTestSupport.prepare()
        val screen = twoBerthsOnOL101()
        assertEquals("Add a FastFilmz movie pass for Rs.49 and watch on the way", screen.binding.customTextView58.text.toString())
        addsAndIsChargedAsShown(screen, screen.binding.insuranceToggle, 49.0)
    }

    @Test
    fun whatsAppUpdatesAreOnUntilTurnedOffAndTheBookingKeepsTheChoice() {
        val server = JobTestSupport.prepare()
        val screen = twoBerthsOnOL101()
        assertTrue(screen.getString(R.string.pax_whatsapp_updates) in JobTestSupport.texts(screen.binding.whatsAppLayout))
        val on = screen.binding.whatsAppIcon.drawable
        assertTrue(screen.binding.whatsAppIcon.isShown && on != null) // on by default
        tap(screen.binding.whatsappToggle)
        assertTrue(screen.binding.whatsAppIcon.drawable !== on)
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        val order = BookingStart.continueToPayment(screen).getStringExtra("orderIdAtSeatBlock")!!
        assertTrue(server.markPaid(order))
        val ticket = JsonParser.parseString(AccountTestSupport.postJson(server, "/app/v1/GetTicketDetails", """{"order_id":"$order"}"""))
            .asJsonObject.getAsJsonArray("ticketList")[0].asJsonObject
        assertEquals("0", ticket.get("isEnabledWhatsApp").asString)
        JobTestSupport.settle()
    }
}
