package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.PageUrls
import com.jalrono.sdk.auth.AuthProvider
import com.jalrono.sdk.common.Err
import com.jalrono.sdk.common.Ok
import com.jalrono.sdk.common.Outcome

/**
 * Native payment: the user is signed in through [AuthProvider], then the partner's payment page
 * for the product opens in the SDK's web container, which takes the payment. The callback hears
 * the page that was opened, or why none was.
 */
internal class PaymentSDKPaymentProvider : PaymentLauncher {
    override fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        authProvider: AuthProvider,
        appInfo: AppInfo,
        callback: (Outcome<PaymentResult, PaymentError>) -> Unit
    ): Boolean {
        val sdk = JalronoSdk.getInstance()
        authProvider.authenticate(activity) { auth ->
            activity.runOnUiThread {
                auth.fold(
                    onSuccess = {
                        val params = linkedMapOf("product" to input.product)
                        params.putAll(input.data)
                        val url = PageUrls.pageUrl(sdk.config.environment.baseUrl, PageUrls.PAYMENT, appInfo, params)
                        sdk.open(activity, url)
                        callback(Ok(PaymentSuccessResult(url)))
                    },
                    onFailure = { callback(Err(PaymentInternalError(message = it.message ?: "Login failed"))) }
                )
            }
        }
        return true
    }
}
