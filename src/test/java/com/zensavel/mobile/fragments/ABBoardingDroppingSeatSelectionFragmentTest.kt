package com.zensavel.mobile.fragments

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * The bus details sheet lists the bus's amenities; the seats and the boarding and dropping
 * points picked on a bus go on to the passenger screen; a seater's and a sleeper's seats show on the screen; a fare
 * chip marks its fare's seats, a berth picked before stays drawn as picked, and All unmarks them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the seats' images are decoded and drawn as on a phone
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ABBoardingDroppingSeatSelectionFragmentTest {

    /** A phone with animations off, so the results list's endless animation ends at once in real graphics. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun pickedBerthsAndPointsGoOnToThePassengerScreen() {
        // the sleeper OL-150, Hyderabad -> Tirupati: two berths, Done, the first boarding and dropping point
        val next = SearchSteps.onSeatScreen("OL-150", LocalDate.now().plusDays(2), "Tir") { seats ->
            assertSeatsShowOnScreen(seats)
            seats.findViewById<View>(R.id.detailsLayout).performClick()
            val sheet = { seats.supportFragmentManager.findFragmentByTag("feature1") as DialogFragment? }
            assertTrue(SearchSteps.awaitResults { sheet()?.view != null })
            val shown = JobTestSupport.texts(sheet()!!.requireView())
            assertTrue(shown.toString(), shown.containsAll(listOf("Water Bottle", "Charging Point", "Blankets", "Two pieces of luggage per passenger")))
            sheet()!!.dismiss()
            fareChipsMarkTheirSeats(seats)
            BookingStart.pickSeatsAndPoints(seats, 2)
        }
        assertEquals(ABPassengerInfoFragment::class.java.name, next.component!!.className)
        val bundle = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(listOf("U1", "U2"), bundle.onwardSelectedArray.map { it.substringBefore(",") })
        val journey = bundle.onwardJourneyAbSearchData
        assertEquals("Ameerpet" to "Tirupati Bus Stand", journey.boardingName to journey.droppingName)
        assertEquals("2205.00", bundle.onwardTotalAmount) // 2 x (1050 + 5 %)
        JobTestSupport.settle()
    }

    @Test
    fun theFareSummaryShowsTheGrandTotalOfThePickedBerths() {
        // OL-150 is a private (not RTC) bus: two berths at 1050 plus 5 % make the grand total shown under the seats
        SearchSteps.onSeatScreen("OL-150", LocalDate.now().plusDays(2), "Tir") { seats ->
            BookingStart.pickSeatsAndPoints(seats, 2)
            assertEquals("₹2205.00", seats.findViewById<TextView>(R.id.grandTotalText).text.toString())
        }
        JobTestSupport.settle()
    }

    @Test
    fun aSeaterBusShowsItsSeatsOnTheScreen() {
        // the seater KE-220, Hyderabad -> Bangalore, which does not run on Tuesdays
        val day = generateSequence(LocalDate.now().plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        SearchSteps.onSeatScreen("KE-220", day) { seats ->
            assertSeatsShowOnScreen(seats)
            // a finger's tap on the first seat picks it
            val first = SearchSteps.freeSeats(seats).first()
            JobTestSupport.tap(first)
            val picked = seats.findViewById<TextView>(R.id.seatNamesText)
            assertTrue(picked.text.toString(), JobTestSupport.awaitMain { SearchSteps.frames(); picked.text.toString() == (first.tag as String).substringBefore(",") })
        }
        JobTestSupport.settle()
    }

    /** The phone turned while a state bus's return-trip offer shows on Done: the seat screen comes back without it, not a crash. */
    @Test
    fun theReturnOfferClosesWhenThePhoneTurns() {
        SearchSteps.onSeatScreen("RT-410", LocalDate.now().plusDays(2), "Vij") { seats ->
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecycler), 0)
            BookingStart.tapRow(seats.findViewById(R.id.boardingRecyclerView), 0)
            assertTrue(JobTestSupport.awaitMain { SearchSteps.frames(); SearchSteps.freeSeats(seats).isNotEmpty() })
            SearchSteps.freeSeats(seats).first().performClick()
            JobTestSupport.awaitMain(500) { SearchSteps.frames(); false }
            seats.findViewById<View>(R.id.doneButtonLarge).performClick()
            JobTestSupport.awaitMain(1_000) { SearchSteps.frames(); false }
            assertTrue(seats.supportFragmentManager.findFragmentByTag("ABSeatLayoutReturnJourneyBottomSheet") != null)
            ShadowChoreographer.setPaused(false) // the turned screen draws its first frame at once, as on a phone
            seats.recreate()
            JobTestSupport.awaitMain(1_000) { SearchSteps.frames(); false }
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.addReturnButton) != null })
        }
        JobTestSupport.settle()
    }

    /** A berth picked on OL-150 stays drawn as picked when a fare chip is tapped after it. */
    @Test
    fun aPickedBerthStaysPickedWhenAFareChipIsTapped() {
        SearchSteps.onSeatScreen("OL-150", LocalDate.now().plusDays(2), "Tir") { seats ->
            assertTrue(JobTestSupport.awaitMain { SearchSteps.frames(); SearchSteps.freeSeats(seats).size >= 2 })
            val berth = SearchSteps.freeSeats(seats).first { (it.tag as String).endsWith(",1100") }
            val free = (berth.drawable as BitmapDrawable).bitmap
            JobTestSupport.tap(berth)
            SearchSteps.frames()
            val picked = (berth.drawable as BitmapDrawable).bitmap
            assertTrue(!picked.sameAs(free))
            val row = seats.findViewById<ViewGroup>(R.id.seatInfoLayout)
            val chip = (0 until row.childCount).map { row.getChildAt(it) as ViewGroup }.first { JobTestSupport.texts(it).first() == "₹1050" }
            JobTestSupport.tap(chip.getChildAt(0))
            SearchSteps.frames()
            assertTrue(berth.tag as String, (berth.drawable as BitmapDrawable).bitmap.sameAs(picked))
        }
        JobTestSupport.settle()
    }

    /**
     * OL-150's fare chips: a tap on ₹1050 marks that chip and draws the ₹1050 berths (the upper deck) as picked out,
     * the ₹1100 berths as before; All draws every berth as before and marks no fare chip.
     */
    private fun fareChipsMarkTheirSeats(seats: ABBoardingDroppingSeatSelectionFragment) {
        val looks = { SearchSteps.freeSeats(seats).associate { it.tag as String to (it.drawable as BitmapDrawable).bitmap } }
        val row = seats.findViewById<ViewGroup>(R.id.seatInfoLayout)
        val chips = { (0 until row.childCount).map { row.getChildAt(it) as ViewGroup }.associateBy { JobTestSupport.texts(it).first() } }
        // a chip is its fare's border over a marker, shown under the picked chip
        val marked = { chips().filterValues { it.getChildAt(1)?.visibility == View.VISIBLE }.keys }
        val before = looks()
        JobTestSupport.tap(chips().getValue("₹1050").getChildAt(0))
        SearchSteps.frames()
        val after = looks()
        assertTrue(before.keys.toString(), before.keys.any { it.endsWith(",1050") } && before.keys.any { it.endsWith(",1100") })
        after.forEach { (seat, look) -> assertEquals(seat, !seat.endsWith(",1050"), look.sameAs(before[seat])) }
        assertEquals(setOf("₹1050"), marked())
        JobTestSupport.tap(chips().getValue("All").getChildAt(0))
        SearchSteps.frames()
        looks().forEach { (seat, look) -> assertTrue(seat, look.sameAs(before[seat])) }
        assertEquals(emptySet<String>(), marked())
    }

    /** The seat screen draws free seats, each at least 24dp wide and high, within the screen's width and over no other. */
    private fun assertSeatsShowOnScreen(seats: ABBoardingDroppingSeatSelectionFragment) {
        assertTrue(JobTestSupport.awaitMain { SearchSteps.frames(); SearchSteps.freeSeats(seats).size >= 2 })
        val width = seats.window.decorView.width
        val drawn = mutableListOf<Pair<Any, Rect>>()
        SearchSteps.freeSeats(seats).forEach {
            val at = IntArray(2).also { a -> it.getLocationInWindow(a) }
            val box = Rect(at[0], at[1], at[0] + it.width, at[1] + it.height)
            drawn.firstOrNull { (_, other) -> Rect.intersects(box, other) }?.let { (tag, _) -> throw AssertionError("${it.tag} lies over $tag") }
            drawn += it.tag to box
            assertTrue("${it.tag}: ${it.drawable.intrinsicWidth} px, ${it.width}x${it.height} px at x ${at[0]}, screen $width px",
                it.drawable.intrinsicWidth >= 24 * it.resources.displayMetrics.density && at[0] + it.width <= width &&
                    it.height >= 24 * it.resources.displayMetrics.density)
        }
    }
}
