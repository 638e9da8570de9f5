package com.zensavel.mobile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.pwain.sdk.PWAINActivity
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.AmazonGatewayRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AmazonPayTest {

    /**
     * The Amazon Pay option opens the SDK's PWAINActivity, which opens Amazon's payment
     * page in the browser; the customer pays there (the test marks the order paid), the page's
     * answer comes back through PWAINActivity, and the status screen gets the booking confirmed.
     */
    @Test
    fun amazonPayPaidOnItsPageConfirmsTheBooking() {
        // The server returned here is the one whose markPaid is called below, so the page sees the
        // order as paid.
        val server = JobTestSupport.prepare()
        val intent = BookingStart.paymentOptionsIntent()
        val options = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, intent).setup().get()
        val rows = options.findViewById<LinearLayout>(R.id.finalPaymentOptionsLayout)
        // The options list is filled in after setup, so the test waits until it holds more than
        // one row before looking for the Amazon Pay row by its title.
        assertTrue(JobTestSupport.awaitMain { rows.childCount > 1 })
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.paymentOptionTitle).text == "Amazon Pay" }.performClick()
        // Peeking leaves the started intent queued, so the follow call after it still has it to
        // open.
        assertTrue(JobTestSupport.awaitMain { shadowOf(options).peekNextStartedActivity() != null })
        val sdk = JobTestSupport.follow(options, PWAINActivity::class.java)

        // Taking the intent removes it from the queue; it must be a view intent whose data is the
        // payment page's URL.
        val browser = shadowOf(sdk).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(server.markPaid(intent.getStringExtra("orderIdAtSeatBlock")))
        // The page is fetched over real HTTP; a missing body fails the test here.
        val page = OkHttpClient().newCall(Request.Builder().url(browser.dataString!!).build()).execute().use { it.body!!.string() }
        val answer = Regex("href=\"(amzn://[^\"]+)\"").find(page)!!.groupValues[1]
        // A new PWAINActivity gets the link as a view intent, as a browser redirect would hand it
        // over.
        Robolectric.buildActivity(PWAINActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(answer))).setup()

        // the SDK goes back to the options screen, and the app's callback opens the status screen with the answer
        val started = mutableListOf<Intent>()
        // Each pass drains every intent started so far, since generateSequence stops at the first
        // null; passes add up until two are collected.
        JobTestSupport.awaitMain {
            generateSequence { shadowOf(options).nextStartedActivity }.forEach { started += it }
            started.size >= 2
        }
        // Sorting makes the check hold whichever of the two screens was started first.
        assertEquals(listOf(ABFinalPaymentFragment::class.java.name, ABPaymentStatusActivity::class.java.name),
            started.map { it.component!!.className }.sorted())
        val controller = Robolectric.buildActivity(ABPaymentStatusActivity::class.java,
            started.first { it.component!!.className == ABPaymentStatusActivity::class.java.name }).setup()
        val status = controller.get()
        // The answer reaches the status screen as an AmazonGatewayRequest whose isSuccess is the
        // string "true", not a Boolean.
        val amazon = status.intent.getBundleExtra("paymentInfo")!!.getSerializable("AmazonGatewayRequest") as AmazonGatewayRequest
        assertEquals("true", amazon.isSuccess)

        // runUntil moves the clock a millisecond at a time for up to 40 s and destroys the status
        // screen when it returns.
        assertTrue(BookingStart.runUntil(controller, 40_000) { shadowOf(status).peekNextStartedActivity() != null })
        assertEquals(ABConfirmationActivity::class.java.name, shadowOf(status).peekNextStartedActivity()?.component?.className)
        // Lets work still posted after the destroy run for 100 ms before the shared settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        JobTestSupport.settle()
    }
}
