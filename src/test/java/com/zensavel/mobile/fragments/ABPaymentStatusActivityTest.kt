package com.zensavel.mobile.fragments

import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABPaymentStatusActivityTest {

    /** The confirmation screen opened for a ticket the backend confirmed (a failed order opens it too, with its failure). */
    private fun confirmed(status: ABPaymentStatusActivity): Boolean =
        shadowOf(status).peekNextStartedActivity()?.let {
            it.component?.className == ABConfirmationActivity::class.java.name && it.getBooleanExtra("ticketSuccessCallStatus", false)
        } == true

    /** J06: a payment the test sets paid reaches a confirmed booking. */
    @Test
    fun aPaidPaymentIsConfirmed() {
        val paid = BookingStart.payAndReturn(JobTestSupport.prepare(), true)
        assertTrue(BookingStart.runUntil(paid, 90_000) { confirmed(paid.get()) })
    }

    /** J06: an unpaid one is not (the status screen keeps asking for the ticket, which the backend does not issue). */
    @Test
    fun anUnpaidPaymentIsNotConfirmed() {
        val unpaid = BookingStart.payAndReturn(JobTestSupport.prepare(), false)
        BookingStart.runUntil(unpaid, 15_000) { confirmed(unpaid.get()) }
        assertFalse(confirmed(unpaid.get()))
    }
}
