package com.zensavel.mobile.fragments

import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.fragments.SearchSteps.frames
import com.zensavel.mobile.fragments.SearchSteps.freeSeats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABPassengerInfoFragmentTest {

    /** Two passengers typed into the fresh rows of two berths block both and go on to the payment options. */
    @Test
    fun twoPassengersGoOnToThePaymentOptions() {
        val server = JobTestSupport.prepare()
        val screen = BookingStart.passengerScreen()
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        val options = BookingStart.continueToPayment(screen)

        assertTrue(options.getStringExtra("orderIdAtSeatBlock")!!.isNotEmpty())
        assertTrue(BookingStart.seatsHeld(server, screen.intent))
        @Suppress("UNCHECKED_CAST")
        val passengers = options.getBundleExtra("searchInfo")!!.getSerializable("PassengerDetailsList") as ArrayList<ABPassengerInfo>
        assertEquals(listOf("Asha Rao/30/F", "Ravi Kumar/41/M"), passengers.map { it.fullname + "/" + it.age + "/" + it.gender })
        JobTestSupport.settle()
    }

    /** The seat screen hands on no service key, and the payment gets none: the contact email typed is not taken for one. */
    @Test
    fun theContactEmailIsNotHandedOnAsTheServiceKey() {
        JobTestSupport.prepare()
        val options = BookingStart.paymentOptionsIntent()
        assertNull(options.getBundleExtra("searchInfo")!!.getString("serviceKey"))
        JobTestSupport.settle()
    }

    /** The Assured benefits sheet, on the stand-in's details without a benefits image, opens without the image, not a crash. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredSheetOpensOnDetailsWithAnEmptyImage() {
        // animations off, as on a phone set so: the results list's endless animation ends at once
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        JobTestSupport.prepare()
        val day = (2L..3L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY } // KE-220 runs every day but Tuesday
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("KE-220", day) { BookingStart.pickSeatsAndPoints(it, 2) })
        val add = screen.binding.assuredAddButton
        JobTestSupport.swipeUpUntilShown(add)
        JobTestSupport.tap(add)
        JobTestSupport.tap(add) // once added, a tap opens its benefits; Confirm keeps the cover
        JobTestSupport.tap(screen.supportFragmentManager.fragments.filterIsInstance<AssuredBenefitsBottomSheet>().single().dataBinding.confirmButton)
        JobTestSupport.awaitMain(300) { false }
        JobTestSupport.tap(screen.binding.assuredInfoButton)
        JobTestSupport.awaitMain(500) { false }
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ABAssuredInfoBottomSheetFragment>().single()
        assertTrue(sheet.dialog!!.isShowing)
        assertFalse(sheet.requireView().findViewById<View>(R.id.assuredInfoImg).isShown)
        JobTestSupport.settle()
    }

    /** With the backend out of reach the Assured details carry no terms address: the benefits sheet's terms link opens the bus terms, not a crash. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredTermsLinkOpensWithoutTheDetails() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val server = JobTestSupport.prepare()
        val day = (2L..3L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        val seats = SearchSteps.onSeatScreen("KE-220", day) { BookingStart.pickSeatsAndPoints(it, 2) }
        val port = server.port()
        server.stop()
        try {
            val screen = BookingStart.passengerScreen(seats)
            JobTestSupport.swipeUpUntilShown(screen.binding.assuredAddButton)
            repeat(2) { JobTestSupport.tap(screen.binding.assuredAddButton) } // added, then its benefits
            JobTestSupport.tap(screen.supportFragmentManager.fragments.filterIsInstance<AssuredBenefitsBottomSheet>().single().dataBinding.noteTextView)
            val terms = JobTestSupport.follow(screen, ABTermsFragment::class.java)
            assertTrue(shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("/app/terms/bus"))
        } finally {
            BackendServer.start(port) // the app keeps the base URL it first read: later tests need the same port
        }
    }

    /** The phone turned while the Assured benefits sheet shows: the passenger screen comes back without it, not a crash. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredSheetClosesWhenThePhoneTurns() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        JobTestSupport.prepare()
        val day = (2L..3L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("KE-220", day) { BookingStart.pickSeatsAndPoints(it, 2) })
        JobTestSupport.swipeUpUntilShown(screen.binding.assuredAddButton)
        repeat(2) { JobTestSupport.tap(screen.binding.assuredAddButton) } // added, then its benefits
        assertTrue(screen.supportFragmentManager.fragments.any { it is AssuredBenefitsBottomSheet })
        screen.recreate()
        JobTestSupport.awaitMain(1_000) { false }
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.assured_benefits_recycler_view) != null })
        JobTestSupport.settle()
    }

    /** The phone turned while the Assured details sheet shows: the passenger screen comes back without it, not with an empty sheet. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredDetailsSheetClosesWhenThePhoneTurns() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        JobTestSupport.prepare()
        val day = (2L..3L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        val screen = BookingStart.passengerScreen(SearchSteps.onSeatScreen("KE-220", day) { BookingStart.pickSeatsAndPoints(it, 2) })
        JobTestSupport.swipeUpUntilShown(screen.binding.assuredAddButton)
        repeat(2) { JobTestSupport.tap(screen.binding.assuredAddButton) } // added, then its benefits; Confirm keeps the cover
        JobTestSupport.tap(screen.supportFragmentManager.fragments.filterIsInstance<AssuredBenefitsBottomSheet>().single().dataBinding.confirmButton)
        JobTestSupport.awaitMain(300) { false }
        JobTestSupport.tap(screen.binding.assuredInfoButton)
        JobTestSupport.awaitMain(500) { false }
        assertTrue(screen.supportFragmentManager.fragments.filterIsInstance<ABAssuredInfoBottomSheetFragment>().single().dialog!!.isShowing)
        screen.recreate()
        JobTestSupport.awaitMain(1_000) { false }
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.assured_faq_layout) != null })
        JobTestSupport.settle()
    }

    /** The phone turned while a darshan booking's ID proof sheet shows: the passenger screen comes back without it, not a crash. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theIdProofSheetClosesWhenThePhoneTurns() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        JobTestSupport.prepare()
        val intent = SearchSteps.onSeatScreen("RT-520", LocalDate.now().plusDays(2), "Tir", "Che") { seats ->
            // RT-520 opens on its points; then two seats, a darshan slot booked, Done and the return offer skipped
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecycler), 0)
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecyclerView), 0)
            assertTrue(JobTestSupport.awaitMain { frames(); freeSeats(seats).size >= 2 })
            freeSeats(seats).take(2).forEach { it.performClick(); JobTestSupport.awaitMain(300) { frames(); false } }
            JobTestSupport.swipeUpUntilShown(seats.findViewById(R.id.ttdEditLayout), 2)
            JobTestSupport.tap(seats.findViewById(R.id.ttdEditLayout))
            JobTestSupport.awaitMain(1_000) { frames(); false }
            val sheet = (seats.supportFragmentManager.findFragmentByTag("TtdSlotBookingBottomSheet") as TtdSlotBookingBottomSheet).requireView()
            val slots = sheet.findViewById<RecyclerView>(R.id.slotRecyclerView).also { SearchSteps.layOut(it) }
            val (scroll, book) = listOf(R.id.nestedScrollView, R.id.bookButton).map { sheet.findViewById<View>(it) }
            JobTestSupport.swipeUpUntilShown(scroll, slots.findViewHolderForAdapterPosition(1)!!.itemView)
            JobTestSupport.tap(slots.findViewHolderForAdapterPosition(1)!!.itemView)
            JobTestSupport.awaitMain(1_000) { frames(); false }
            JobTestSupport.swipeUpUntilShown(scroll, book)
            JobTestSupport.tap(book)
            JobTestSupport.awaitMain(1_000) { frames(); false }
            seats.findViewById<View>(R.id.doneButtonLarge).performClick()
            JobTestSupport.awaitMain(1_000) { frames(); false }
            (seats.supportFragmentManager.findFragmentByTag("ABSeatLayoutReturnJourneyBottomSheet") as ReturnJourneyBottomSheet)
                .requireView().findViewById<View>(R.id.skipAndContinueTextLayout).performClick()
            shadowOf(seats).nextStartedActivity
        }
        val screen = BookingStart.passengerScreen(intent)
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        JobTestSupport.swipeUpUntilShown(screen.binding.linearLayout4)
        JobTestSupport.tap(screen.binding.linearLayout4)
        JobTestSupport.awaitMain(1_000) { false }
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ABAddIDProofTTDBottomSheetFragment") is AddIdProofBottomSheet)
        screen.recreate()
        JobTestSupport.awaitMain(1_000) { false }
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.passenger_details_ttd_recycler_view) != null })
        JobTestSupport.settle()
    }
}
