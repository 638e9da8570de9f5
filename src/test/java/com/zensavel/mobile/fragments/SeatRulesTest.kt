package com.zensavel.mobile.fragments

import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.SearchSteps.frames
import com.zensavel.mobile.fragments.SearchSteps.freeSeats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.LocalDate

/** The rules the seat screen rests on: the seat limit per passenger; the senior citizen's age, a whole number. */
@RunWith(RobolectricTestRunner::class)
class SeatRulesTest {

    private fun tap(seat: View) {
        seat.performClick()
        frames()
    }

    @Test
    fun aSeatOverTheLimitIsRefused() {
        // a day the seater bus KE-220 runs (not a Tuesday); its seat layout allows 6 seats
        val day = (1L..2L).map { LocalDate.now().plusDays(it) }.first { it.dayOfWeek != DayOfWeek.TUESDAY }
        SearchSteps.onSeatScreen("KE-220", day) { seats ->
            assertTrue(JobTestSupport.awaitMain { frames(); freeSeats(seats).size > 6 })
            // the age is read as a whole number of three digits: the keyboard's comma and a fourth digit do not go in
            val age = seats.findViewById<EditText>(R.id.seniorCitizenageEditText)
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("6,2a55".toCharArray()).forEach { age.dispatchKeyEvent(it) }
            assertEquals("625", age.text.toString())
            // with no concession picked, its Apply (which reads the picked concession) stays hidden
            assertFalse(seats.findViewById<View>(R.id.seniorCitizenButton).isShown)
            // a bus without options shows none of their controls: no seat types, concession fields or concession cards
            assertTrue(listOf(R.id.seatTypesLayout, R.id.concessionEdit, R.id.catcardEditText, R.id.seniorCitizenageEditText).none { seats.findViewById<View>(it).isShown })
            assertEquals(1, seats.findViewById<ViewGroup>(R.id.concessionHorizontalScrollLayout).childCount) // the header alone
            val free = freeSeats(seats).take(7)
            free.take(6).forEach { tap(it) }
            tap(free[6])

            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Max seats exceeded", dialog.findViewById<TextView>(R.id.titleTextView).text.toString())
            assertEquals("Sorry, Maximum 6 seats allowed per passenger", dialog.findViewById<TextView>(R.id.messageTextView).text.toString())
            // the picked seats are the first six; the seventh stays unpicked
            val names = free.map { (it.tag as String).substringBefore(",") }
            assertEquals(names.take(6).joinToString(","), seats.findViewById<TextView>(R.id.seatNamesText).text.toString())
            JobTestSupport.settle()
        }
    }
}
