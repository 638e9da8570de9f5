package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.SearchSteps.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate

/** J04: the seats and the boarding and dropping points picked on a bus go on to the passenger screen. */
@RunWith(RobolectricTestRunner::class)
class ABBoardingDroppingSeatSelectionFragmentTest {

    /** With frames paused (the results list ends in an endless animation), a screen's layout pass waits for the clock. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun tapRow(list: RecyclerView, position: Int) {
        SearchSteps.layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { row -> descendants(row).first { it.hasOnClickListeners() }.performClick() }
        JobTestSupport.awaitMain(1_000) { frames(); false }
    }

    @Test
    fun pickedSeatsAndPointsGoOnToThePassengerScreen() {
        val main = SearchSteps.launchMain()
        // a day the seater bus KE-220 runs (not a Tuesday)
        val day = (1L..2L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        SearchSteps.pickDate(main, day)
        SearchSteps.pickCity(main, R.id.sourceLayout, "Hyd")
        SearchSteps.pickCity(main, R.id.destinationLayout, "Ban")
        main.findViewById<View>(R.id.searchButton).performClick()
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(main).nextStartedActivity)
        try {
            val serp = results.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(JobTestSupport.awaitMain { JobTestSupport.texts(list).contains("OL-101") })
            ShadowChoreographer.setPaused(true)
            SearchSteps.layOut(list)
            descendants(list).first { it.id == R.id.mainLayoutRtc && "KE-220" in JobTestSupport.texts(it) }.performClick()
            val seats = JobTestSupport.follow(serp, ABBoardingDroppingSeatSelectionFragment::class.java)

            // the free seats are drawn from the seat layout; tap one, then Done
            fun free() = descendants(seats.window.decorView).filterIsInstance<ImageView>().filter { (it.tag as? String)?.contains(",") == true && it.isClickable }
            assertTrue(JobTestSupport.awaitMain { frames(); free().isNotEmpty() })
            val seat = free().first().tag as String
            free().first().performClick()
            JobTestSupport.awaitMain(1_000) { frames(); false }
            seats.findViewById<View>(R.id.doneButtonLarge).performClick()
            JobTestSupport.awaitMain(1_000) { frames(); false }

            // the boarding points, then the dropping points: the first of each
            tapRow(seats.findViewById(R.id.boardingRecycler), 0)
            tapRow(seats.findViewById(R.id.boardingRecyclerView), 0)

            val next = shadowOf(seats).nextStartedActivity
            assertEquals(ABPassengerInfoFragment::class.java.name, next.component!!.className)
            val bundle = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
            assertEquals("1", seat.substringBefore(","))
            assertEquals(listOf(seat), bundle.onwardSelectedArray)
            val journey = bundle.onwardJourneyAbSearchData
            assertEquals("Ameerpet" to "Majestic", journey.boardingName to journey.droppingName)
            assertEquals("787.50", bundle.onwardTotalAmount)
            // the passenger screen opens on it with one passenger row, for seat 1
            val passengers = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, next).setup().get()
            val rows = passengers.binding.recyclerView119
            assertTrue(JobTestSupport.awaitMain { frames(); rows.childCount == 1 })
            assertEquals(listOf("1"), JobTestSupport.texts(rows))
            JobTestSupport.settle()
        } finally {
            // Compose's main dispatcher outlives the test: it must see its pending frame run
            results.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
