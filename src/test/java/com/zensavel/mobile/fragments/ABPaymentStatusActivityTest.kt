package com.zensavel.mobile.fragments

import android.widget.TextView
import com.app.abhibus.R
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

    /**
     * A payment left unpaid at the gateway is not confirmed (the status screen keeps asking for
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

    /** The ticket is asked for again as the app flags set: an order paid after the first ask still gets its ticket. */
    @Test
    fun anOrderPaidAfterTheFirstTicketAskIsConfirmed() {
        val server = JobTestSupport.prepare()
        val options = BookingStart.paymentOptionsIntent()
        val screen = BookingStart.payAndReturn(server, false, options)
        val status = screen.get()
        fun confirmed() = shadowOf(status).peekNextStartedActivity()?.getBooleanExtra("ticketSuccessCallStatus", false) == true
        var asked = 0L
        var paid = false
        BookingStart.runUntil(screen, 30_000) {
            if (asked == 0L && status.findViewById<TextView>(R.id.textView2).text.toString() == status.getString(R.string.get_ticket))
                asked = System.currentTimeMillis()
            // paid once the backend has answered the first ask
            if (!paid && asked > 0 && System.currentTimeMillis() - asked > 300 && !server.answering())
                paid = server.markPaid(options.getStringExtra("orderIdAtSeatBlock"))
            confirmed()
        }
        assertTrue(paid)
        assertTrue(confirmed())
        JobTestSupport.settle()
    }
}
