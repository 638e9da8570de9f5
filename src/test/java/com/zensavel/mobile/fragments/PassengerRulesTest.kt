package com.zensavel.mobile.fragments

import androidx.databinding.DataBindingUtil
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.RowAddPassengerInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PassengerRulesTest {

    /** The passenger row's rules: a name needs three letters, an age above 125 is refused; neither blocks a seat. */
    @Test
    fun aShortNameAndAnAgeAbove125AreRefused() {
        val server = JobTestSupport.prepare()
        val intent = BookingStart.passengerIntent(server, 1)
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, intent).setup().get()
        val rows = screen.binding.recyclerView119
        assertTrue(JobTestSupport.awaitMain { rows.childCount == 1 })
        fun row() = DataBindingUtil.getBinding<RowAddPassengerInfoBinding>(rows.getChildAt(0))!!
        screen.binding.refundCard.setText("asha@example.com")
        screen.binding.analyticsParams.setText("9876543210")
        screen.binding.imageView160.performClick() // the terms
        row().removeTextView.performClick() // male

        row().idTypeAutoCompleteTextView.setText("As")
        row().nameAutoCompleteTextView.setText("30")
        screen.binding.continueButton.performClick()
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals(screen.getString(R.string.passengername_length_validation), row().idTypeAutoCompleteTextView.error?.toString())

        row().idTypeAutoCompleteTextView.setText("Asha Rao")
        row().nameAutoCompleteTextView.setText("126")
        screen.binding.continueButton.performClick()
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals(screen.getString(R.string.age_extra_validation), row().nameAutoCompleteTextView.error?.toString())
        assertEquals("Please Provide Passenger Details", ShadowToast.getTextOfLatestToast())
        assertFalse(BookingStart.seatHeld(server, intent))
        JobTestSupport.settle()
    }
}
