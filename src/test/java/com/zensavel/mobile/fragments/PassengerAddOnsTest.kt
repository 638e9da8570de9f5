package com.zensavel.mobile.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.google.gson.JsonParser
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * The passenger screen's add-ons on OL-101, which offers free cancellation (Rs.60 a seat) and the FastFilmz pass
 * (Rs.49): each shows, is ticked and unticked, and the payment asks what the screen showed; WhatsApp updates are on
 * until turned off. KE-220 offers the Assured cancellation cover (Rs.40 a seat), OL-101 does not.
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

    /** The add-on's benefits sheet that a second tap opened: it lists [benefit]; "without it" and Confirm remove the add-on. */
    private fun removeInBenefitsSheet(screen: ABPassengerInfoFragment, benefit: String) {
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<AssuredBenefitsBottomSheet>().single().dataBinding
        assertTrue(JobTestSupport.texts(sheet.benefitsRecyclerView).toString(), benefit in JobTestSupport.texts(sheet.benefitsRecyclerView))
        JobTestSupport.tap(sheet.fourthCard)
        JobTestSupport.tap(sheet.confirmButton)
        JobTestSupport.awaitMain(300) { false }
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

    /** Animations off, as on a phone set so, for the phone-size tests: the results list's endless animation ends at once. */
    private fun onAPhone() = android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().contentResolver,
        android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f).also { JobTestSupport.prepare() }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun freeCancellationAddsItsFeeForEachSeatAndIsChargedAsShown() {
        onAPhone()
        val screen = twoBerthsOnOL101()
        assertEquals(screen.getString(R.string.free_cancellation_info_text), screen.binding.assuredBenefitsButton.text.toString())
        // a finger on its check box ticks and unticks it as a tap on the words does
        val (box, fare) = screen.binding.paymentCard to payable(screen)
        JobTestSupport.swipeUpUntilShown(box)
        JobTestSupport.tap(box)
        assertEquals(fare + 2 * 60.0, payable(screen), 0.001)
        JobTestSupport.tap(box) // once added, a tap opens its benefits
        removeInBenefitsSheet(screen, "The whole fare")
        assertEquals(fare, payable(screen), 0.001)
        assertFalse(screen.binding.assuredLayout.isShown) // no Assured cover on this bus
        tap(screen.binding.assuredBenefitsButton)
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        assertEquals(fare + 2 * 60.0, asked(BookingStart.continueToPayment(screen)), 0.001)
        JobTestSupport.settle()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredCoverShowsItsPriceForTheSeatsIsAddedAndItsBenefitsSheetRemovesIt() {
        onAPhone()
        val day = (2L..3L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY } // KE-220 runs every day but Tuesday
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("KE-220", day) { BookingStart.pickSeatsAndPoints(it, 2) })
        val (add, fare) = screen.binding.assuredAddButton to payable(screen)
        JobTestSupport.swipeUpUntilShown(add)
        val shown = JobTestSupport.texts(screen.binding.assuredLayout).map { it.trim() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Assured cancellation cover for Rs.40 a seat", "₹", "80.0"))) // two seats
        JobTestSupport.tap(add)
        assertEquals(fare + 80.0, payable(screen), 0.001)
        JobTestSupport.tap(add) // once added, a tap opens its benefits
        removeInBenefitsSheet(screen, "Waived")
        assertEquals(fare, payable(screen), 0.001)
        JobTestSupport.settle()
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
