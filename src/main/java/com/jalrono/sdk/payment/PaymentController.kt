/*
 * Declares the operations of a payment session: setting a web view listener, initializing, showing
 * the payment screen, listing UPI apps and running UPI intent and CRED payments. Each asynchronous
 * result comes back through a callback carrying an Outcome of either a typed response or a
 * ResponseFactory error, and several methods are declared to throw JSONException.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Outcome
import com.jalrono.sdk.common.ResponseFactory
import com.jalrono.sdk.payment.data.GetAvailableUPIAppsInput
import com.jalrono.sdk.payment.data.GetAvailableUPIAppsResponse
import com.jalrono.sdk.payment.data.InitializeInput
import com.jalrono.sdk.payment.data.ProcessCredPaymentInput
import com.jalrono.sdk.payment.data.ProcessGatewayPaymentResponse
import com.jalrono.sdk.payment.data.ProcessUpiIntentInput
import org.json.JSONException
import org.json.JSONObject

interface PaymentController {
    fun setListener(listener: WebViewCallback)
    fun isInitialized(): Boolean

    @Throws(JSONException::class)
    fun initialize(input: InitializeInput, callback: (Outcome<Unit, ResponseFactory>) -> Unit)
    fun showPaymentScreen(activity: FragmentActivity)
    fun isReady(): Boolean
    @Throws(JSONException::class)
    fun getAvailableUpiApps(input: GetAvailableUPIAppsInput, callback: (Outcome<GetAvailableUPIAppsResponse, ResponseFactory>) -> Unit)
    @Throws(JSONException::class)
    fun processUpiIntentPayment(input: ProcessUpiIntentInput, callback: (Outcome<ProcessGatewayPaymentResponse, ResponseFactory>) -> Unit)
    /**
     * Unlike the other calls, this one takes and returns raw JSONObject values instead of an
     * Outcome.
     */
    @Throws(JSONException::class)
    fun handleGatewayResponse(response: JSONObject, callback: (JSONObject) -> Unit)
    @Throws(JSONException::class)
    fun processCredPayment(input: ProcessCredPaymentInput, callback: (Outcome<ProcessGatewayPaymentResponse, ResponseFactory>) -> Unit)
}
