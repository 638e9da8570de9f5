package com.zensavel.mobile.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.databinding.TabbedFormBinding
import androidx.fragment.app.DialogFragment
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * Cancelling from the trip details. With no seat picked the refund step refuses; with the seat
 * picked, five days ahead (10% charge), the refund step tells and the wallet gets 519.75 of the
 * 577.50 paid; the details then show the ticket cancelled and the trip is listed as cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class TripCancelTest {

    @Test
    fun cancellingRefundsByThePolicyAndRefusesWithNoSeatPicked() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5)
        val wallet = server.walletBalance(key)
        val details = TripsTestSupport.openTrip(main, ticket)

        details.findViewById<android.view.View>(R.id.tripDetailsCancelButton).performClick()
        val seats = details.findViewById<android.view.View>(R.id.tripDetailsCancelLayout)
        assertTrue(JobTestSupport.awaitMain { seats.isShown })
        assertTrue(!details.findViewById<View>(R.id.assuredCancelCard).isShown) // no Assured cover on this ticket

        // no seat picked: the refund step refuses
        confirmRefund(details)
        assertEquals(details.getString(R.string.selectedseat_cancel), shadowAlert())
        assertEquals(wallet, server.walletBalance(key), 0.001)

        // the seat picked: the sheet shows the refund by the policy, the wallet gets it
        sheet(details, "CancellationRefundBottomSheet").dismiss()
        details.findViewById<CheckBox>(R.id.checkedImageView).isChecked = true
        val shown = confirmRefund(details)
        assertEquals(listOf("Seat : 5", "₹ 519.75", "Confirm", "Close",
            "Refund to your wallet", "A cancellation charge of 10% of each seat's fare is kept", "The rest is credited to your wallet at once", "Close", "Proceed"), shown)
        assertTrue(JobTestSupport.awaitMain { server.walletBalance(key) > wallet })
        assertEquals(wallet + 519.75, server.walletBalance(key), 0.001)

        // the refund step closes: the screen shows the ticket cancelled and its refund, no seat to cancel
        awaitRefundClosed(details)
        val after = JobTestSupport.texts(details.window.decorView).joinToString("|")
        assertTrue(after, after.startsWith("Cancelled trip details|") && after.contains("|Asha Rao (F, 30) - Seat 5 (Cancelled)|")
            && after.contains("Refund status|REFUNDED|Cancellation confirmed"))
        assertTrue(after, !details.findViewById<View>(R.id.tripDetailsCancelLayout).isShown && !details.findViewById<View>(R.id.tripDetailsCancelButton).isShown)

        details.finish()
        val trips = main.supportFragmentManager.fragments.filterIsInstance<ABTripsFragmentNew>().single()
        trips.onRefresh()
        assertTrue(JobTestSupport.awaitMain { trips.upcomingTrips.any { it.ticketNo == ticket } })
        assertTrue(trips.bookedTrips.none { it.ticketNo == ticket })
    }

    /** A ticket booked with free cancellation (RT-410 offers it) gets its whole fare back five days ahead, and its refund says so. */
    @Test
    fun freeCancellationRefundsTheWholeFare() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val details = TripsTestSupport.openTrip(main, TripsTestSupport.book(server, key, daysAhead = 5, addOns = ""","precancelcheck":"1""""))
        details.findViewById<View>(R.id.tripDetailsCancelButton).performClick()
        assertTrue(JobTestSupport.awaitMain { details.findViewById<View>(R.id.tripDetailsCancelLayout).isShown })
        details.findViewById<CheckBox>(R.id.checkedImageView).isChecked = true
        // the 577.50 paid for the seat comes back whole, where the policy would keep 10%
        val shown = confirmRefund(details)
        assertTrue(shown.toString(), shown.containsAll(listOf("₹ 577.50", "Free cancellation: no cancellation charge is kept")))
        awaitRefundClosed(details)
        val after = JobTestSupport.texts(details.window.decorView).joinToString("|")
        assertTrue(after, after.contains("|Refund of Rs.577.50 initiated in full (free cancellation),"))
    }

    /** Two of three seats picked: the sheet shows their refund (519.75 each) with two decimals, as every other amount. */
    @Test
    fun twoOfThreeSeatsShowTheirRefundWithTwoDecimals() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val details = TripsTestSupport.openTrip(main, TripsTestSupport.book(server, TripsTestSupport.login(main), daysAhead = 5, seats = listOf("5", "6", "7")))
        details.findViewById<View>(R.id.tripDetailsCancelButton).performClick()
        assertTrue(JobTestSupport.awaitMain { details.findViewById<View>(R.id.tripDetailsCancelLayout).isShown })
        val rows = details.findViewById<ViewGroup>(R.id.tripDetailsCancelPassengersLayout)
        (0..1).forEach { rows.getChildAt(it).findViewById<CheckBox>(R.id.checkedImageView).isChecked = true }
        details.findViewById<View>(R.id.tripDetailsCancelSeatsButton).performClick()
        val shown = JobTestSupport.texts(sheet(details, "TripCancelBottomSheetFragment").requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Seats : 5,6", "₹ 1039.50")))
    }

    /**
     * KE-220 booked with the Assured cover (Rs.40 a seat) from the passenger screen and paid: the trip details list the
     * cover in the fares, and cancelling shows its charges card with the words on the waived charge, and gives back the
     * fare with no cancellation charge (the cover's price kept). A ticket without the cover shows no such card (the first test).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredCoverWaivesTheCancellationCharge() {
        val day = (5L..6L).map { java.time.LocalDate.now().plusDays(it) }.first { it.dayOfWeek != java.time.DayOfWeek.TUESDAY } // KE-220 skips Tuesdays
        val scale = { it: Float -> android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, it) }
        scale(0f) // animations off up to the seats, as on a phone set so: the results list's endless animation ends at once
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("KE-220", day) { BookingStart.pickSeatsAndPoints(it, 2) })
        scale(1f)
        val (server, key) = backend.BackendServer.current() to TripsTestSupport.login(screen) // on the sheet a guest's passenger screen opens
        JobTestSupport.settle()
        JobTestSupport.swipeUpUntilShown(screen.binding.assuredAddButton)
        JobTestSupport.tap(screen.binding.assuredAddButton)
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        var ticket = ""
        BookingStart.onConfirmation(server, BookingStart.continueToPayment(screen)) { _, status -> ticket = BookingStart.ticketOf(server, status).getPNR() }
        val wallet = server.walletBalance(key)
        val details = TripsTestSupport.openTrip(TripsTestSupport.launchAgain(), ticket)
        val fares = JobTestSupport.texts(details.findViewById(R.id.tripDetailsFaresLayout))
        assertTrue(fares.toString(), fares.containsAll(listOf("Assured cancellation cover", "₹80")))

        JobTestSupport.tap(details.findViewById(R.id.tripDetailsCancelButton))
        val card = details.findViewById<View>(R.id.assuredCancelCard)
        assertTrue(JobTestSupport.awaitMain { card.isShown })
        val fare = fares[fares.indexOf("Total fare") + 1].removePrefix("₹").toDouble() - 80 // what the two seats cost, less the cover
        assertEquals(listOf(details.getString(R.string.non_refundable_and_assured_charges),
            "Assured: the cancellation charge of Rs.${"%.2f".format(fare / 10)} (10%) is waived off; the cover's Rs.80 is not refunded"), JobTestSupport.texts(card))
        val rows = details.findViewById<ViewGroup>(R.id.tripDetailsCancelPassengersLayout) // both seats
        (0 until rows.childCount).forEach { rows.getChildAt(it).findViewById<CheckBox>(R.id.checkedImageView).isChecked = true }
        confirmRefund(details)
        assertTrue(JobTestSupport.awaitMain { server.walletBalance(key) > wallet })
        assertEquals(wallet + fare, server.walletBalance(key), 0.001)
    }

    /**
     * From the menu's cancel screen (booking id and mobile): a mistyped mobile is refused; the
     * booking's journey, fares, policy and crew, its passengers and refund modes are listed; one of
     * two seats goes back to the original payment mode (not the wallet), and the trip then shows that
     * seat cancelled and its refund status; the other seat then goes to the wallet, and the refund lines tell each part.
     */
    @Test
    fun menuCancelsOneOfTwoSeatsToTheOriginalPaymentMode() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5, seats = listOf("5", "6"))
        val wallet = server.walletBalance(key)
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        JobTestSupport.awaitMain { main.supportFragmentManager.fragments.any { it is ABMenuFragment && it.view != null } }
        main.supportFragmentManager.fragments.first { it is ABMenuFragment }.requireView().findViewById<View>(R.id.cancelLayout).performClick()
        val cancel = AccountTestSupport.followTo(main, ABCancelTicketFragment::class.java)
        val form = DataBindingUtil.findBinding<TabbedFormBinding>(cancel.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        form.firstInput.setText(ticket)
        form.secondInput.setText("98765")
        JobTestSupport.tap(form.bottomLayout.findViewById(R.id.submitButton))
        assertEquals("Please enter a valid mobile number", form.secondInput.error)
        form.secondInput.setText(TripsTestSupport.MOBILE)
        JobTestSupport.tap(form.bottomLayout.findViewById(R.id.submitButton))

        val details = AccountTestSupport.followTo(cancel, ABTripDetailsActivity::class.java)
        JobTestSupport.awaitMain(500) { false }
        val journey = JobTestSupport.texts(details.window.decorView).joinToString("|")
        val day = java.time.LocalDate.now().plusDays(5).format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH))
        assertTrue(journey, journey.startsWith("Upcoming trip details|Hyderabad - Vijayawada|$day, 11:00 PM|State Road Transport | A/C Seater (2+2)|Ticket $ticket PNR 3-$ticket"))
        assertTrue(journey, journey.contains("|Asha Rao (F, 30) - Seat 5\nAsha Rao (F, 30) - Seat 6|Resend ticket|Download ticket|Share ticket|"))
        assertTrue(journey, journey.contains("Base fare|₹1100|GST|₹55|Total fare|₹1155|Cancellation policy|More than 24 hours before departure|90%"))
        assertTrue(journey, journey.contains("Bus crew|State Road Transport crew|9000000004"))
        val rows = details.findViewById<ViewGroup>(R.id.tripDetailsCancelPassengersLayout)
        assertEquals(listOf("Asha Rao", "30", "5", "Asha Rao", "30", "6"), JobTestSupport.texts(rows))
        val modes = details.findViewById<RadioGroup>(R.id.tripDetailsRefundModesGroup)
        assertEquals(listOf("Wallet - Instant refund", "Original payment mode - 5-7 working days", "UPI ID - Instant refund"), JobTestSupport.texts(modes))
        (modes.getChildAt(1) as RadioButton).isChecked = true
        rows.getChildAt(1).findViewById<CheckBox>(R.id.checkedImageView).isChecked = true
        details.findViewById<View>(R.id.tripDetailsCancelSeatsButton).performClick()
        sheet(details, "TripCancelBottomSheetFragment").requireView().findViewById<View>(R.id.secondButtonLayout).performClick()
        val refund = sheet(details, "CancellationRefundBottomSheet").requireView()
        refund.findViewById<View>(R.id.opmProceedButton).performClick()
        assertTrue(JobTestSupport.awaitMain { JobTestSupport.texts(refund).contains("Ticket $ticket partially cancelled") })
        assertEquals(wallet, server.walletBalance(key), 0.001)

        // the refund step closes: only the seat still booked is offered, and the refund shows
        awaitRefundClosed(details)
        assertEquals(listOf("Asha Rao", "30", "5"), JobTestSupport.texts(rows))
        val after = JobTestSupport.texts(details.window.decorView).joinToString("|")
        assertTrue(after, after.contains("Seat 6 (Cancelled)|") && after.contains("Refund status|IN PROGRESS|Cancellation confirmed"))

        main.supportFragmentManager.fragments.filterIsInstance<ABTripsFragmentNew>().singleOrNull()?.onRefresh()
        val trip = TripsTestSupport.openTrip(main, ticket)
        assertTrue(JobTestSupport.awaitMain { trip.findViewById<View>(R.id.tripDetailsRefundStatusLayout).isShown })
        val shown = JobTestSupport.texts(trip.window.decorView).joinToString("|")
        assertTrue(shown, shown.contains("Seat 6 (Cancelled)|") && shown.contains("Refund status|IN PROGRESS|Cancellation confirmed"))

        // the last seat to the wallet: the refund lines tell what went where
        trip.findViewById<View>(R.id.tripDetailsCancelButton).performClick()
        assertTrue(JobTestSupport.awaitMain { trip.findViewById<View>(R.id.tripDetailsCancelLayout).isShown })
        trip.findViewById<CheckBox>(R.id.checkedImageView).isChecked = true
        confirmRefund(trip)
        awaitRefundClosed(trip)
        val refunds = JobTestSupport.texts(trip.window.decorView).joinToString("|")
        assertTrue(refunds, listOf("|Refund status|IN PROGRESS|", "|Refund of Rs.1039.50 initiated, ", "|Rs.519.75 credited to wallet, ",
            "|Rs.519.75 credited to the original payment mode|").all { it in refunds })
    }

    /** The refund to a UPI ID: a malformed ID is refused on the sheet, a good one verified and taken; the refund lines name it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a common phone: the sheet shows whole
    fun cancellingRefundsToATypedUpiId() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val ticket = TripsTestSupport.book(server, TripsTestSupport.login(main), daysAhead = 5)
        val details = TripsTestSupport.openTrip(main, ticket)
        details.findViewById<View>(R.id.tripDetailsCancelButton).performClick()
        assertTrue(JobTestSupport.awaitMain { details.findViewById<View>(R.id.tripDetailsCancelLayout).isShown })
        details.findViewById<RadioGroup>(R.id.tripDetailsRefundModesGroup).getChildAt(2).performClick()
        details.findViewById<View>(R.id.checkedImageView).performClick()
        details.findViewById<View>(R.id.tripDetailsCancelSeatsButton).performClick()
        JobTestSupport.tap(sheet(details, "TripCancelBottomSheetFragment").requireView().findViewById(R.id.secondButtonLayout))
        val refund = sheet(details, "CancellationRefundBottomSheet").requireView()
        val id = refund.findViewById<android.widget.EditText>(R.id.upiLayoutEditText)
        id.setText("asha.rao@")
        JobTestSupport.tap(refund.findViewById(R.id.upiVerifyAndProceedButton))
        assertEquals(details.getString(R.string.upi_invalid_validation), id.error)
        id.setText("asha.rao@okbank")
        JobTestSupport.tap(refund.findViewById(R.id.upiVerifyAndProceedButton))
        assertTrue(JobTestSupport.awaitMain { "Yes, Proceed" in JobTestSupport.texts(refund) })
        JobTestSupport.tap(refund.findViewById(R.id.upiVerifyAndProceedButton))
        awaitRefundClosed(details)
        val after = JobTestSupport.texts(details.window.decorView).joinToString("|")
        assertTrue(after, after.contains("|Refund status|REFUNDED|") && after.contains("|Rs.519.75 credited to UPI ID asha.rao@okbank, "))
    }

    /** The phone turned while the cancel sheet shows: the trip details come back without it, not a crash. */
    @Test
    fun theCancelSheetClosesWhenThePhoneTurns() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val details = TripsTestSupport.openTrip(main, TripsTestSupport.book(server, TripsTestSupport.login(main), daysAhead = 5))
        details.findViewById<View>(R.id.tripDetailsCancelButton).performClick()
        assertTrue(JobTestSupport.awaitMain { details.findViewById<View>(R.id.tripDetailsCancelLayout).isShown })
        details.findViewById<CheckBox>(R.id.checkedImageView).isChecked = true
        details.findViewById<View>(R.id.tripDetailsCancelSeatsButton).performClick()
        sheet(details, "TripCancelBottomSheetFragment")
        details.recreate()
        JobTestSupport.awaitMain(1_000) { false }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.secondButtonLayout) != null })
        JobTestSupport.settle()
    }

    /** Taps "cancel selected seats", confirms the sheet and proceeds in the refund step; returns what the sheet showed. */
    private fun confirmRefund(details: ABTripDetailsActivity): List<String> {
        details.findViewById<android.view.View>(R.id.tripDetailsCancelSeatsButton).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("TripCancelBottomSheetFragment") != null }
        val sheet = sheet(details, "TripCancelBottomSheetFragment")
        val shown = JobTestSupport.texts(sheet.requireView())
        sheet.requireView().findViewById<android.view.View>(R.id.secondButtonLayout).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("CancellationRefundBottomSheet") != null }
        val refund = sheet(details, "CancellationRefundBottomSheet").requireView()
        val read = JobTestSupport.texts(refund)
        refund.findViewById<android.view.View>(R.id.abhiCashProceedButton).performClick()
        JobTestSupport.awaitMain(1_000) { false }
        return shown + read
    }

    /** Lets the tick play until the refund step closes, then the screen's calls answer. */
    private fun awaitRefundClosed(details: ABTripDetailsActivity) {
        assertTrue(JobTestSupport.awaitMain(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            details.supportFragmentManager.findFragmentByTag("CancellationRefundBottomSheet") == null
        })
        JobTestSupport.awaitMain(1_000) { false }
        JobTestSupport.settle()
    }

    private fun sheet(details: ABTripDetailsActivity, tag: String): DialogFragment {
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = details.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        // on the screen, as a phone shows it (the refund step's tick plays only there)
        sheet.dialog?.window?.let { AccountTestSupport.showWindow(it) }
        return sheet
    }

    private fun shadowAlert(): String {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        return org.robolectric.Shadows.shadowOf(dialog).message.toString()
    }
}
