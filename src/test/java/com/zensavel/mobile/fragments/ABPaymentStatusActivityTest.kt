package com.zensavel.mobile.fragments

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import org.junit.Assert.assertFalse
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
class ABPaymentStatusActivityTest {

    /**
     * From the payment options through the gateway back to the status screen; the gateway stand-in
     * takes no money, so only [paid] marks the order paid before the gateway returns to the app.
     */
    private fun payAndReturn(server: BackendServer, paid: Boolean): ABPaymentStatusActivity {
        val intent = BookingStart.paymentOptionsIntent(server)
        val options = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, intent).setup().get()
        val rows = options.findViewById<LinearLayout>(R.id.finalPaymentOptionsLayout)
        assertTrue(JobTestSupport.awaitMain { rows.childCount > 1 })
        rows.getChildAt(0).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(options).peekNextStartedActivity() != null })
        val gateway = JobTestSupport.follow(options, ABPaymentActivity::class.java)
        if (paid) assertTrue(server.markPaid(intent.getStringExtra("orderIdAtSeatBlock")))
        val web = gateway.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageStarted(web, ABApiClient.baseUrl + "/mobile", null)
        JobTestSupport.awaitMain(1_000) { false }
        return JobTestSupport.follow(gateway, ABPaymentStatusActivity::class.java)
    }

    /**
     * Lets the main looper's clock run, as the status screen's animations and timers need it, in a
     * window shown as on a device (a Lottie animation waits for that).
     */
    private fun runUntil(activity: Activity, timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        // The screen goes on when an animation frame lands on exactly 99 %: frames every
        // millisecond make sure one does, even at the animations' 10x speed.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        AccountTestSupport.showWindow(activity)
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
        }
        return condition()
    }

    private fun confirmed(status: ABPaymentStatusActivity): Boolean =
        shadowOf(status).peekNextStartedActivity()?.component?.className == ABConfirmationActivity::class.java.name

    /** J06: a payment the test sets paid reaches a confirmed booking; an unpaid one does not. */
    @Test
    fun aPaidPaymentIsConfirmedAndAnUnpaidOneIsNot() {
        val server = JobTestSupport.prepare()
        val paid = payAndReturn(server, true)
        assertTrue(runUntil(paid, 90_000) { confirmed(paid) })
        shadowOf(paid).nextStartedActivity // the confirmation screen (J07 follows it)

        val unpaid = payAndReturn(server, false)
        runUntil(unpaid, 5_000) { confirmed(unpaid) }
        assertFalse(confirmed(unpaid))
    }
}
