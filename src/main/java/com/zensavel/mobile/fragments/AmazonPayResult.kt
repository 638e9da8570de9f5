package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.amazon.pwain.sdk.PWAINException
import com.amazon.pwain.sdk.PwainResponse
import com.amazon.pwain.sdk.AmazonPayCallback
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.AmazonGatewayRequest
import com.zensavel.mobile.utils.AppPreferences

/**
 * The Amazon Pay SDK's answer for an order chosen on the payment options screen. An answer of the
 * payment page (success, failure, a signature that did not verify) goes to the status screen with
 * the page's fields (AmazonGatewayRequest), which the confirmation call sends on as the gateway
 * response; a flow that ended without an answer (cancelled, no network, backend error) leaves the
 * user on the options screen with a message.
 */
class AmazonPayResult(
    private val activity: Activity,
    private val paymentInfo: Bundle,
    private val paymentResponse: ABPaymentResponse
) : AmazonPayCallback {

    override fun onSuccess(response: PwainResponse) = showStatus(response, true)

    override fun onFailure(response: PwainResponse, errorDetail: PWAINException?) = showStatus(response, false)

    override fun onValidationFailure(response: PwainResponse) = showStatus(response, false)

    override fun onFailure(message: String?) = notPaid()

    override fun onMerchantBackendError(message: String?) = notPaid()

    override fun onNetworkUnavailable() = notPaid()

    override fun onError(message: String?) = notPaid()

    override fun onCancel() = notPaid()

    override fun onRedirect(response: PwainResponse?) {}

    override fun onResponse(response: PwainResponse?) {}

    override fun onSuccess(message: String?) {}

    override fun onComplete() {}

    private fun showStatus(response: PwainResponse, paid: Boolean) {
        val preferences = AppPreferences.getInstance()
        val gatewayRequest = AmazonGatewayRequest(response.transactionId, response.paymentMethod, response.status,
            response.orderId, response.merchantId, response.amount, response.currencyCode, response.redirectUrl,
            paid.toString(), response.success, response.requestId, response.reasonCode, preferences.androidId,
            preferences.countryCode, "ANDR", preferences.user?.key ?: "", null, paymentResponse.rtn_api)
        val confirmation = ABPaymentConfirmationRequest()
        confirmation.orderId = paymentResponse.order_id
        confirmation.paymentRefId = paymentResponse.paymentRefId
        confirmation.status = response.status
        confirmation.amount = paymentResponse.finalPaymentAmount
        confirmation.customerId = preferences.user?.key
        paymentInfo.putSerializable("abPaymentConfirmationRequest", confirmation)
        paymentInfo.putSerializable("AmazonGatewayRequest", gatewayRequest)
        activity.runOnUiThread {
            val intent = Intent(activity, ABPaymentStatusActivity::class.java)
            intent.putExtra("paymentInfo", paymentInfo)
            intent.putExtra("failure_order", paymentInfo)
            intent.putExtra("isFirstPurchase", activity.intent.getBooleanExtra("isFirstPurchase", false))
            activity.startActivity(intent)
        }
    }

    private fun notPaid() {
        activity.runOnUiThread {
            Toast.makeText(activity, activity.getString(R.string.payment_failure_message), Toast.LENGTH_LONG).show()
        }
    }
}
