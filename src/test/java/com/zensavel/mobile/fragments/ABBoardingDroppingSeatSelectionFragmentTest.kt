package com.zensavel.mobile.fragments

import android.view.View
import androidx.fragment.app.DialogFragment
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * J04: the bus details sheet lists the bus's amenities; the seats and the boarding and dropping
 * points picked on a bus go on to the passenger screen.
 */
@RunWith(RobolectricTestRunner::class)
class ABBoardingDroppingSeatSelectionFragmentTest {

    @Test
    fun pickedBerthsAndPointsGoOnToThePassengerScreen() {
        // the sleeper OL-150, Hyderabad -> Tirupati: two berths, Done, the first boarding and dropping point
        val next = SearchSteps.onSeatScreen("OL-150", LocalDate.now().plusDays(2), "Tir") { seats ->
            seats.findViewById<View>(R.id.detailsLayout).performClick()
            val sheet = { seats.supportFragmentManager.findFragmentByTag("feature1") as DialogFragment? }
            assertTrue(SearchSteps.awaitResults { sheet()?.view != null })
            val shown = JobTestSupport.texts(sheet()!!.requireView())
            assertTrue(shown.toString(), shown.containsAll(listOf("Water Bottle", "Charging Point", "Blankets")))
            sheet()!!.dismiss()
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
}
