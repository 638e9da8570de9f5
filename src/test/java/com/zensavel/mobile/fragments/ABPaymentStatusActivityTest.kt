package com.zensavel.mobile.fragments

import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABPaymentStatusActivityTest {

    /**
     * J06: a payment left unpaid at the gateway is not confirmed (the status screen keeps asking for
     * the ticket, which the backend does not issue); the paid one is ABConfirmationActivityTest's.
     */
    @Test
    fun anUnpaidPaymentIsNotConfirmed() {
        val unpaid = BookingStart.payAndReturn(JobTestSupport.prepare(), false)
        fun confirmed() = shadowOf(unpaid.get()).peekNextStartedActivity()?.let {
            it.component?.className == ABConfirmationActivity::class.java.name && it.getBooleanExtra("ticketSuccessCallStatus", false)
        } == true
        BookingStart.runUntil(unpaid, 15_000) { confirmed() }
        assertFalse(confirmed())
        JobTestSupport.settle()
    }
}
