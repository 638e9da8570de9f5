package com.zensavel.mobile.fragments

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.SearchSteps.frames
import com.zensavel.mobile.fragments.SearchSteps.freeSeats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.LocalDate

/** The seat screen's options a bus may offer: single-lady seats (KE-220) and the Tirupati darshan slot (RT-520). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SeatOptionsTest {

    @Test
    fun aWomanTravellingAloneBooksASeatKeptForHer() {
        JobTestSupport.prepare()
        val day = (2L..3L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        val intent = SearchSteps.onSeatScreen("KE-220", day) { seats ->
            val free = { freeSeats(seats).map { (it.tag as String).substringBefore(",") } }
            assertTrue(JobTestSupport.awaitMain { frames(); free().size > 8 })
            assertFalse(free().toString(), "1" in free()) // the first two rows are kept for a woman travelling alone
            assertTrue(seats.findViewById<View>(R.id.concessionHeaderLayout).isShown)
            seats.findViewById<View>(R.id.ladiesSeatSwitchImageView).performClick()
            assertTrue(JobTestSupport.awaitMain { frames(); free() == (1..8).map { "$it" } })
            BookingStart.pickSeatsAndPoints(seats, 1)
        }
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, intent).setup().get()
        assertTrue(JobTestSupport.awaitMain { SearchSteps.layOut(screen.binding.recyclerView119); screen.binding.recyclerView119.childCount == 1 })
        BookingStart.fillIn(screen, listOf(Triple("Ravi Kumar", "41", "M")))
        screen.binding.continueButton.performClick()
        assertTrue(JobTestSupport.awaitMain {
            ShadowDialog.getLatestDialog()?.let { "A single lady seat is for one woman travelling alone" in JobTestSupport.texts(it.window!!.decorView) } == true
        })
        ShadowDialog.getLatestDialog().dismiss()
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.imageView) != null }) // nor the loader
        // on the same screen the row is changed to a woman travelling alone, and a finger's Continue books
        BookingStart.row(screen, 0).idTypeAutoCompleteTextView.setText("Asha Rao")
        BookingStart.row(screen, 0).ageTextView.performClick() // female
        val cont = screen.binding.continueButton
        JobTestSupport.swipeUpUntilShown(cont)
        JobTestSupport.tap(cont)
        AccountTestSupport.startedIntent(screen, ABFinalPaymentFragment::class.java)
        JobTestSupport.settle()
    }

    @Test
    @Config(sdk = [35], qualifiers = "w411dp-h891dp-xxhdpi")
    fun aDarshanSlotIsBookedWithTheBus() {
        // a phone with animations off up to the seats, so the results list's endless animation ends at once
        val animations = { scale: Float -> android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, scale) }
        animations(0f)
        val server = JobTestSupport.prepare()
        val day = LocalDate.now().plusDays(2)
        val intent = SearchSteps.onSeatScreen("RT-520", day, "Tir", "Che") { seats ->
            // a state bus's screen opens on its points, then the seats, the darshan slot, Done and its return offer skipped
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecycler), 0)
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecyclerView), 0)
            assertTrue(JobTestSupport.awaitMain { frames(); freeSeats(seats).size >= 2 })
            freeSeats(seats).take(2).forEach { it.performClick(); JobTestSupport.awaitMain(300) { frames(); false } }
            val darshan = seats.findViewById<View>(R.id.ttdEditLayout) // under the seats
            JobTestSupport.swipeUpUntilShown(darshan, 2)
            JobTestSupport.tap(darshan)
            JobTestSupport.awaitMain(1_000) { frames(); false }
            val sheet = seats.supportFragmentManager.findFragmentByTag("TtdSlotBookingBottomSheet") as TtdSlotBookingBottomSheet
            val slots = sheet.requireView().findViewById<RecyclerView>(R.id.slotRecyclerView)
            SearchSteps.layOut(slots)
            assertEquals(2, slots.childCount)
            // the sheet is swiped up to the second slot and on to its terms box; the slot's tick taken off, Book waits for it
            val secondSlot = slots.findViewHolderForAdapterPosition(1)!!.itemView
            val (scroll, terms, book) = listOf(R.id.nestedScrollView, R.id.termsCheckbox, R.id.bookButton).map { sheet.requireView().findViewById<View>(it) }
            JobTestSupport.swipeUpUntilShown(scroll, secondSlot)
            JobTestSupport.tap(secondSlot)
            JobTestSupport.awaitMain(1_000) { frames(); false }
            JobTestSupport.swipeUpUntilShown(scroll, terms)
            JobTestSupport.tap(terms)
            JobTestSupport.tap(book)
            assertTrue(sheet.isAdded)
            JobTestSupport.tap(terms)
            JobTestSupport.tap(book)
            JobTestSupport.awaitMain(1_000) { frames(); false }
            // two seats 2 x 250, the noon slot's darshan 2 x 300 and its bus up the hill and down 2 x 60
            assertEquals("₹1220.00", seats.findViewById<TextView>(R.id.payableAmountText).text.toString())
            assertEquals("₹1220.00", seats.findViewById<TextView>(R.id.totalFareText).text.toString()) // beside Done
            // a third seat taken and given back: the slot is asked again for the seats, and its fare stays with them
            repeat(2) { freeSeats(seats)[2].performClick(); JobTestSupport.awaitMain(1_000) { frames(); false } }
            JobTestSupport.awaitMain(4_500) { frames(); false } // the "Darshan slot updated" mark fades after 4 s
            assertEquals("₹1220.00", seats.findViewById<TextView>(R.id.payableAmountText).text.toString())
            seats.findViewById<View>(R.id.doneButtonLarge).performClick()
            JobTestSupport.awaitMain(1_000) { frames(); false }
            (seats.supportFragmentManager.findFragmentByTag("ABSeatLayoutReturnJourneyBottomSheet") as ReturnJourneyBottomSheet)
                .requireView().findViewById<View>(R.id.skipAndContinueTextLayout).performClick()
            shadowOf(seats).nextStartedActivity
        }
        animations(1f) // on again: the payment status screen goes on at its animation's 99 %
        val screen = BookingStart.passengerScreen(intent)
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        screen.binding.continueButton.performClick()
        JobTestSupport.awaitMain(1_000) { false }
        val addIdProofs = screen.binding.linearLayout4
        JobTestSupport.swipeUpUntilShown(addIdProofs)
        JobTestSupport.tap(addIdProofs)
        JobTestSupport.awaitMain(1_000) { false }
        val proofs = screen.supportFragmentManager.findFragmentByTag("ABAddIDProofTTDBottomSheetFragment") as AddIdProofBottomSheet
        val rows = proofs.requireView().findViewById<RecyclerView>(R.id.passenger_details_ttd_recycler_view)
        fun row(i: Int): View { SearchSteps.layOut(rows); return rows.findViewHolderForAdapterPosition(i)!!.itemView }
        row(0).findViewById<Spinner>(R.id.selectIdProofSpinner).setSelection(0) // Aadhaar card
        row(0).findViewById<EditText>(R.id.id_proof_number_edit_text).setText("123412341234")
        row(1).findViewById<Spinner>(R.id.selectIdProofSpinner).setSelection(1) // PAN card, its number left empty
        proofs.requireView().findViewById<View>(R.id.add_id_proof_btn).performClick()
        SearchSteps.layOut(rows)
        assertEquals("Please enter id proof no", row(1).findViewById<TextView>(R.id.passenger_detail_ttd_error_text_view).text.toString())
        row(1).findViewById<EditText>(R.id.id_proof_number_edit_text).setText("ABCDE1234F")
        proofs.requireView().findViewById<View>(R.id.add_id_proof_btn).performClick()
        SearchSteps.layOut(rows)
        JobTestSupport.awaitMain(500) { false }
        assertFalse(proofs.isAdded) // each passenger's proof taken
        assertEquals("₹1245.00", screen.binding.totalFareText.text.toString()) // the total shown is what the payment asks
        val options = BookingStart.continueToPayment(screen)
        assertEquals("1245", options.getStringExtra("finalPaymentAmount")) // the seat screen's 1220 and 5% GST on the seats' 500
        BookingStart.onConfirmation(server, options) { _, status ->
            val ticket = BookingStart.ticketOf(server, status)
            assertEquals("1245 Special Entry Darshan, noon", ticket.getFare() + " " + ticket.ttdDharshanSlotInfo.ttdSlotName)
        }
        JobTestSupport.settle()
    }
}
