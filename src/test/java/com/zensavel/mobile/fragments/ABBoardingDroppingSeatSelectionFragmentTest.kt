package com.zensavel.mobile.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.SearchSteps.frames
import com.zensavel.mobile.fragments.SearchSteps.freeSeats
import com.zensavel.mobile.fragments.SearchSteps.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate

/** J04: the seats and the boarding and dropping points picked on a bus go on to the passenger screen. */
@RunWith(RobolectricTestRunner::class)
class ABBoardingDroppingSeatSelectionFragmentTest {

    private fun tapRow(list: RecyclerView, position: Int) {
        SearchSteps.layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { row -> descendants(row).first { it.hasOnClickListeners() }.performClick() }
        JobTestSupport.awaitMain(1_000) { frames(); false }
    }

    @Test
    fun pickedSeatsAndPointsGoOnToThePassengerScreen() {
        // a day the seater bus KE-220 runs (not a Tuesday)
        val day = (1L..2L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        SearchSteps.onSeatScreen("KE-220", day) { seats ->
            // the free seats are drawn from the seat layout; tap one, then Done
            assertTrue(JobTestSupport.awaitMain { frames(); freeSeats(seats).isNotEmpty() })
            val seat = freeSeats(seats).first().tag as String
            freeSeats(seats).first().performClick()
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
        }
    }
}
