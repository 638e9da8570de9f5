// Stand-in for Razorpay's Custom UI entry point com.razorpay.Razorpay (customui / UPI Turbo are not
// served; checkout 1.6.33 on the class path gives PaymentData and PaymentResultWithDataListener):
// this build takes no payment, so every payment submitted ends in onPaymentError.
package com.razorpay

import android.app.Activity
import android.webkit.WebView

class Razorpay(private val activity: Activity, private val key: String) {
    private var webView: WebView? = null

    /** The UPI Turbo part; its operations fail as unavailable. */
    val upiTurbo: UpiTurbo = UpiTurbo(activity)

    fun setWebView(webView: WebView) {
        this.webView = webView
    }

    /** There is no checkout screen to close; the attached web view stops loading. */
    fun onBackPressed() {
        webView?.stopLoading()
    }

    /** No payment is taken: the listener hears an error at once (on the main thread). */
    fun submit(payload: Map<String, Any?>, listener: PaymentResultWithDataListener) {
        activity.runOnUiThread {
            listener.onPaymentError(PAYMENT_UNAVAILABLE, UNAVAILABLE_MESSAGE, null)
        }
    }

    companion object {
        const val PAYMENT_UNAVAILABLE = 2
        const val UNAVAILABLE_MESSAGE = "Razorpay payments are not available"
    }
}
