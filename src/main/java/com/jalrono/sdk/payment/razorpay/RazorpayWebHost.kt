/*
 * Creates a Razorpay instance bound to a hidden WebView and lazily builds one UpiTurboBridge
 * around it. initRazorpay must run on the main thread before bridge is first read, because the
 * lazy builder reads the lateinit razorpay.
 */
package com.jalrono.sdk.payment.razorpay

import android.webkit.WebView

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import com.jalrono.sdk.R
import com.jalrono.sdk.common.MainThreadRunner
import com.jalrono.sdk.payment.ResultDispatcher
import com.razorpay.Razorpay
import com.squareup.moshi.Moshi

internal class RazorpayWebHost(
    private val dummyWebView: WebView,
    private val razorpayFactory: RazorpayFactory,
    private val moshi: Moshi,
    private val resultDispatcher: ResultDispatcher,
    mainThreadRunner: MainThreadRunner,
) {

    private lateinit var razorpay: Razorpay
    /**
     * If bridge is read before initRazorpay, this block throws
     * UninitializedPropertyAccessException and the lazy value stays unset, so a later read
     * retries. Once built, the bridge keeps its razorpay even if initRazorpay runs again.
     */
    private val bridgeLazy = lazy {
        UpiTurboBridge(
            moshi = moshi,
            resultDispatcher = resultDispatcher,
            razorpay = razorpay,
            mainThreadRunner = mainThreadRunner,
            themeColor = ContextCompat.getColor(dummyWebView.context, R.color.third),
        )
    }

    val bridge: UpiTurboBridge
        get() = bridgeLazy.value

    @MainThread
    fun initRazorpay(key: String) {
        // The factory throws SdkNotFoundException when the Razorpay class cannot be loaded, which
        // leaves razorpay uninitialized.
        razorpay = razorpayFactory.createRazorpay(key)
        razorpay.setWebView(dummyWebView)
    }

    val isRazorpayInitialized
        get() = ::razorpay.isInitialized
}
