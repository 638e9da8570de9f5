package com.amazon.pwain.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The payment page's answer, delivered to PWAINActivity, reaches the merchant's callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PwainReturnTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    /**
     * A hook that gets a status or message adds it to its tag; for example, onSuccess(response)
     * with status SUCCESS adds "success:SUCCESS".
     */
    private val callback = object : AmazonPayCallback {
        override fun onRedirect(response: PwainResponse) { events += "redirect" }
        override fun onResponse(response: PwainResponse) { events += "response" }
        override fun onSuccess(message: String) { events += "success:$message" }
        override fun onSuccess(response: PwainResponse) { events += "success:${response.status}" }
        override fun onValidationFailure(response: PwainResponse) { events += "invalid" }
        override fun onFailure(response: PwainResponse, errorDetail: PWAINException) { events += "failure:${response.status}" }
        override fun onFailure(message: String) { events += "failure:$message" }
        override fun onMerchantBackendError(message: String) { events += "backend:$message" }
        override fun onNetworkUnavailable() { events += "offline" }
        override fun onError(message: String) { events += "error:$message" }
        override fun onComplete() { events += "complete" }
        override fun onCancel() { events += "cancel" }
    }

    @Before
    fun noMetricsHost() {
        // metrics go to a closed local port, never to the real host
        System.setProperty("app.backend.url", "http://127.0.0.1:9")
    }

    @After
    fun clear() {
        // Cleared so the setting does not reach tests run later in the same JVM that read the same
        // property.
        System.clearProperty("app.backend.url")
    }

    /**
     * Robolectric records the started intent instead of running it, so PWAINActivity is built
     * separately in answer().
     */
    private fun pay(): Activity {
        val merchant = Robolectric.buildActivity(Activity::class.java).setup().get()
        PwainSdk.processPayment(EncryptedPayload("pay-1", "iv", "key"), merchant, callback,
            Intent(merchant, Activity::class.java))
        val started = shadowOf(merchant).nextStartedActivity
        assertEquals(PWAINActivity::class.java.name, started.component!!.className)
        return merchant
    }

    /**
     * Only status and requestId vary between tests. setup() creates PWAINActivity with this
     * launching intent, so the events checked afterwards are recorded during that call.
     */
    private fun answer(status: String, requestId: String) {
        val uri = Uri.parse("amzn://amazonpay.amazon.in/?status=$status&reasonCode=001&requestId=$requestId" +
            "&amazonOrderId=A-1&sellerOrderId=S-1&orderTotalAmount=100.00&orderTotalCurrencyCode=INR" +
            "&transactionDate=1700000000&signature=sig")
        Robolectric.buildActivity(PWAINActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
    }

    @Test
    fun aSuccessfulAnswerToThisRequestIsPaid() {
        pay()
        answer("SUCCESS", "pay-1")
        assertEquals(listOf("success:SUCCESS"), events)
    }

    @Test
    fun anyOtherStatusIsNotPaid() {
        pay()
        answer("FAILURE", "pay-1")
        assertEquals(listOf("failure:FAILURE"), events)
    }

    /**
     * The answer says SUCCESS but names "pay-2", not the "pay-1" that pay() sent, so only the
     * error hook is called and no success is reported.
     */
    @Test
    fun anAnswerToAnotherRequestIsRejected() {
        pay()
        answer("SUCCESS", "pay-2")
        assertEquals(listOf("error:The response does not correspond to the request"), events)
    }

    @Test
    fun theBrowserPageIsTheConfiguredHost() {
        pay()
        // The URL itself is the assertion message, so a failure prints the URL that was actually
        // built.
        assertTrue(PwainSdk.browserUrl, PwainSdk.browserUrl.startsWith("http://127.0.0.1:9/initiatePayment?payload=pay-1"))
    }
}
