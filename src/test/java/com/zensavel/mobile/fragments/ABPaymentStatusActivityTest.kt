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

    private fun confirmed(status: ABPaymentStatusActivity): Boolean =
        shadowOf(status).peekNextStartedActivity()?.component?.className == ABConfirmationActivity::class.java.name

    /** J06: a payment the test sets paid reaches a confirmed booking; an unpaid one does not. */
    @Test
    fun aPaidPaymentIsConfirmedAndAnUnpaidOneIsNot() {
        val server = JobTestSupport.prepare()
        val paid = BookingStart.payAndReturn(server, true)
        assertTrue(BookingStart.runUntil(paid, 90_000) { confirmed(paid) })
        shadowOf(paid).nextStartedActivity // the confirmation screen (J07 follows it)

        val unpaid = BookingStart.payAndReturn(server, false)
        BookingStart.runUntil(unpaid, 5_000) { confirmed(unpaid) }
        assertFalse(confirmed(unpaid))
    }
}
