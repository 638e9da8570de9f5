package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABConfirmationActivityTest {

    /**
     * The "book return" arrow restarts its view animation from the animation's end: on a device it
     * stops once the closed screen is no longer drawn, but Robolectric runs view animations without
     * drawing, so the test ends them itself.
     */
    private fun stopViewAnimations(view: View) {
        view.animation?.let { it.setAnimationListener(null); view.clearAnimation() }
        if (view is ViewGroup) for (i in 0 until view.childCount) stopViewAnimations(view.getChildAt(i))
    }

    /** J07: after a paid booking the status screen opens the confirmation, which shows the booked ticket. */
    @Test
    fun theConfirmationShowsTheBookedTicket() {
        val server = JobTestSupport.prepare()
        val screen = BookingStart.payAndReturn(server, true)
        val status = screen.get()
        assertTrue(BookingStart.runUntil(screen, 90_000) { shadowOf(status).peekNextStartedActivity() != null })
        // the confirmation's success animation loops: its frames would never let the looper go idle
        ShadowChoreographer.setPaused(true)
        val confirmation = Robolectric.buildActivity(ABConfirmationActivity::class.java, shadowOf(status).nextStartedActivity)
        try {
            confirmation.setup()
            JobTestSupport.awaitMain(500) { false }
            val ticket = JobTestSupport.texts(confirmation.get().window.decorView)
            val booked = BookingStart.ticketOf(server, status)
            assertTrue(ticket.toString(), ticket.containsAll(listOf("Asha Rao", booked.getSelectedSeats(), booked.getPNR())))
        } finally {
            confirmation.destroy()
            stopViewAnimations(confirmation.get().window.decorView)
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        JobTestSupport.settle()
    }
}
