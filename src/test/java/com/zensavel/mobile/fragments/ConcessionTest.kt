/*
 * Checks fare concessions in the two places they are chosen. The first test takes a Senior citizen
 * card on a state bus's seat screen and follows it through the card's sheet, the discount shown,
 * the amount the payment asks and the fare on the issued ticket. The other two pick a concession
 * per passenger through each row's spinner on the passenger screen: one checks the total when only
 * one passenger takes it, the other that a row keeps its choice after a refused Continue. All
 * build on the BookingStart and SearchSteps helpers, pausing with the local settle after each tap
 * so the screens can catch up.
 */
package com.zensavel.mobile.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.SearchSteps.descendants
import com.zensavel.mobile.fragments.SearchSteps.frames
import com.zensavel.mobile.fragments.SearchSteps.freeSeats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Fare concessions: one for the booking, picked on a state bus's seat screen; one per passenger, on the passenger screen. */
@RunWith(RobolectricTestRunner::class)
class ConcessionTest {

    /**
     * The condition never holds, so this works as a timed pause of ms milliseconds in which frames
     * are drawn on each check.
     */
    private fun settle(ms: Long = 500) = JobTestSupport.awaitMain(ms) { frames(); false }

    @Test
    fun aSeniorCitizenOnAStateBusPaysTheDiscountedFare() {
        val server = JobTestSupport.prepare()
        // The block runs on the seat screen and returns the intent it starts for the passenger
        // screen.
        val toPassengers = SearchSteps.onSeatScreen("RT-410", LocalDate.now().plusDays(2), "Vij") { seats ->
            // a state bus opens on its points; then a seat, then the Senior citizen card
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecycler), 0)
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecyclerView), 0)
            assertTrue(JobTestSupport.awaitMain { frames(); freeSeats(seats).isNotEmpty() })
            freeSeats(seats).first().performClick()
            settle()
            val cards = seats.findViewById<ViewGroup>(R.id.concessionHorizontalScrollLayout)
            // The card is found by its layout id together with its text, since the cards share one
            // id.
            descendants(cards).first { it.id == R.id.concessionRVLayout && "Senior citizen" in JobTestSupport.texts(it) }.performClick()
            settle()
            // The card opens a dialog; the latest one shown is taken as its sheet.
            val sheet = ShadowDialog.getLatestDialog()
            val age = sheet.findViewById<EditText>(R.id.seniorCitizenageEditText)
            // 45 is below the 60 the sheet asks for, so the first submit must be refused with the
            // age error and leave the sheet open.
            age.setText("45")
            sheet.findViewById<EditText>(R.id.seniorCitizenProofIDEditText).setText("AB1234")
            sheet.findViewById<View>(R.id.seniorCitizenButton).performClick()
            settle(300)
            assertEquals("Age must be at least 60 yrs & above", sheet.findViewById<TextView>(R.id.ageError).text.toString())
            age.setText("65")
            sheet.findViewById<View>(R.id.seniorCitizenButton).performClick()
            settle(300)
            // With 65 the sheet closes, and the card then shows the age and the proof id.
            assertFalse(sheet.isShowing)
            assertTrue("65 | AB1234" in JobTestSupport.texts(cards))
            // a quarter of the seat's 550 off
            assertEquals("- ₹137.50", seats.findViewById<TextView>(R.id.cardDiscountText).text.toString())
            // Done on a state bus offers a return trip, which is skipped through its bottom sheet.
            seats.findViewById<View>(R.id.doneButtonLarge).performClick()
            settle(1_000)
            (seats.supportFragmentManager.findFragmentByTag("ABSeatLayoutReturnJourneyBottomSheet") as ReturnJourneyBottomSheet)
                .requireView().findViewById<View>(R.id.skipAndContinueTextLayout).performClick()
            shadowOf(seats).nextStartedActivity
        }
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, toPassengers).setup().get()
        // One seat was taken, so the list is expected to bind exactly one passenger row.
        assertTrue(JobTestSupport.awaitMain { SearchSteps.layOut(screen.binding.recyclerView119); screen.binding.recyclerView119.childCount == 1 })
        BookingStart.fillIn(screen, listOf(Triple("Kamala Devi", "65", "F")))
        val options = BookingStart.continueToPayment(screen)
        // 550 and 27.50 GST, less 137.50: what the payment asks and the ticket says
        assertEquals("440", options.getStringExtra("finalPaymentAmount"))
        // The booking goes on from these payment options instead of from the app's start, and the
        // ticket's fare must match the amount asked.
        BookingStart.onConfirmation(server, options) { _, status -> assertEquals("440", BookingStart.ticketOf(server, status).getFare()) }
        JobTestSupport.settle()
    }

    @Test
    fun onePassengerTakesAConcessionAndTheOtherNone() {
        JobTestSupport.prepare()
        // Two seats on OL-101, with the first boarding and dropping points.
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("OL-101", LocalDate.now().plusDays(2)) { BookingStart.pickSeatsAndPoints(it, 2) })
        // The first passenger is a senior; the second is taken from the shared pair.
        BookingStart.fillIn(screen, listOf(Triple("Kamala Devi", "67", "F"), BookingStart.twoPassengers[1]))
        BookingStart.row(screen, 0).nationalitySpinner.setSelection(1) // Senior citizen
        settle()
        BookingStart.row(screen, 0).ageEditText.setText("AB1234") // the proof it asks for
        // The second row must stay on the General concession when the first changes.
        assertEquals("General", (BookingStart.row(screen, 1).nationalitySpinner.selectedItem as com.zensavel.mobile.datamodel.ABConcessionDetails).concessionName)
        assertEquals("₹2070.00", screen.binding.totalFareText.text.toString()) // the total shown is what the payment then asks
        // 2 × 1150 = 2300 and 2415 with 5% GST; 30% of one berth is 345, and 2415 − 345 = 2070.
        val options = BookingStart.continueToPayment(screen)
        // two upper berths of 1150 with 5% GST, less 30% of the first passenger's berth
        assertEquals("2070", options.getStringExtra("finalPaymentAmount"))
        JobTestSupport.settle()
    }

    /** Both passengers take the Senior citizen concession, two of which are allowed: the row a refused Continue shows again keeps it. */
    @Test
    fun aRowShownAgainKeepsItsConcession() {
        JobTestSupport.prepare()
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("OL-101", LocalDate.now().plusDays(2)) { BookingStart.pickSeatsAndPoints(it, 2) })
        // Both passengers are given concession ages, and both rows get the Senior citizen
        // concession.
        BookingStart.fillIn(screen, listOf(Triple("Kamala Devi", "67", "F"), Triple("Ravi Kumar", "64", "M")))
        BookingStart.row(screen, 0).nationalitySpinner.setSelection(1) // Senior citizen
        settle()
        BookingStart.row(screen, 0).ageEditText.setText("AB1234")
        // With no proof typed in the second row, Continue is refused.
        BookingStart.row(screen, 1).nationalitySpinner.setSelection(1) // its proof left out
        settle()
        screen.binding.continueButton.performClick()
        settle(1_000)
        // The refusal must not be the two-concession limit, since only two were taken.
        assertNotEquals("Sorry, Maximum 2 Senior citizen Concessions allowed", ShadowToast.getTextOfLatestToast())
        // After the refusal shows the row again, its spinner must still hold Senior citizen.
        assertEquals("Senior citizen", (BookingStart.row(screen, 1).nationalitySpinner.selectedItem as com.zensavel.mobile.datamodel.ABConcessionDetails).concessionName)
        JobTestSupport.settle()
    }
}
