package com.zensavel.mobile.fragments

import android.view.KeyCharacterMap
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PassengerRulesTest {

    /** The passenger row's rules: a name needs three letters, the age takes digits only, an age above 125 is refused; neither blocks a seat. */
    @Test
    fun aShortNameAndAnAgeAbove125AreRefused() {
        val server = JobTestSupport.prepare()
        val screen = BookingStart.passengerScreen()
        fun row() = BookingStart.row(screen, 1)
        BookingStart.fillIn(screen, listOf(BookingStart.twoPassengers[0], Triple("Ra", "41", "M")))
        screen.binding.continueButton.performClick()
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals(screen.getString(R.string.passengername_length_validation), row().idTypeAutoCompleteTextView.error?.toString())

        row().idTypeAutoCompleteTextView.setText("Ravi Kumar")
        row().nameAutoCompleteTextView.setText("")
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("1,265".toCharArray()).forEach { row().nameAutoCompleteTextView.dispatchKeyEvent(it) }
        assertEquals("126", row().nameAutoCompleteTextView.text.toString()) // the age takes three digits only
        screen.binding.continueButton.performClick()
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals(screen.getString(R.string.age_extra_validation), row().nameAutoCompleteTextView.error?.toString())
        assertEquals("Please Provide Passenger Details", ShadowToast.getTextOfLatestToast())
        assertFalse(BookingStart.seatsHeld(server, screen.intent))
        JobTestSupport.settle()
    }

    /** A row that each refused Continue shows again keeps the watchers of its fields, as the row shown once does. */
    @Test
    fun aRowShownAgainDoesNotStackItsFieldWatchers() {
        JobTestSupport.prepare()
        val screen = BookingStart.passengerScreen()
        BookingStart.fillIn(screen, BookingStart.twoPassengers.take(1)) // the second row left empty
        repeat(3) {
            screen.binding.continueButton.performClick()
            JobTestSupport.awaitMain(1_000) { false }
        }
        val watchers = { i: Int -> shadowOf(BookingStart.row(screen, i).idTypeAutoCompleteTextView).watchers.size }
        assertEquals(watchers(0), watchers(1))
        JobTestSupport.settle()
    }
}
