package com.zensavel.mobile.fragments

import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.RowAddPassengerInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABPassengerInfoFragmentTest {

    /** J05: the passenger screen as the seat screen opens it refuses an empty name; a valid form blocks the seat and opens the payment options. */
    @Test
    fun emptyNameIsRefusedAndAValidFormGoesToPayment() {
        val server = JobTestSupport.prepare()
        val intent = BookingStart.passengerIntent(server, 1)
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, intent).setup().get()
        val rows = screen.binding.recyclerView119
        assertTrue(JobTestSupport.awaitMain { rows.childCount == 1 })
        val row = DataBindingUtil.getBinding<RowAddPassengerInfoBinding>(rows.getChildAt(0))!!
        screen.binding.refundCard.setText("asha@example.com")
        screen.binding.analyticsParams.setText("9876543210")
        screen.binding.imageView160.performClick() // the terms
        row.nameAutoCompleteTextView.setText("30") // the age field
        row.removeTextView.performClick() // male

        screen.binding.continueButton.performClick()
        JobTestSupport.awaitMain(1_000) { false }
        assertEquals("Please Provide Passenger Details", ShadowToast.getTextOfLatestToast())
        assertFalse(BookingStart.seatHeld(server, intent))

        // the refused form redraws its row
        DataBindingUtil.getBinding<RowAddPassengerInfoBinding>(rows.getChildAt(0))!!.idTypeAutoCompleteTextView.setText("Asha Rao")
        screen.binding.continueButton.performClick()
        assertTrue(JobTestSupport.awaitMain { BookingStart.seatHeld(server, intent) })
        assertEquals(listOf("Asha Rao/30/M"), screen.viewModel.passengerDetailList.map { it.fullname + "/" + it.age + "/" + it.gender })

        // once the payment checks of the submit have answered, the blocked order goes on to the payment options
        val shadow = Shadows.shadowOf(screen)
        assertTrue(JobTestSupport.awaitMain { shadow.peekNextStartedActivity() != null })
        val options = shadow.peekNextStartedActivity()
        assertEquals(ABFinalPaymentFragment::class.java.name, options.component!!.className)
        assertTrue(options.getStringExtra("orderIdAtSeatBlock")!!.isNotEmpty())
        JobTestSupport.settle()
    }
}
