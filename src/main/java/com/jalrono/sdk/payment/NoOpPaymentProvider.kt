/*
 * A payment launcher that accepts any request but never starts a payment: it returns false and
 * never invokes the callback.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.auth.AuthProvider
import com.jalrono.sdk.common.Outcome

object NoOpPaymentProvider : PaymentLauncher {
    override fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        authProvider: AuthProvider,
        appInfo: AppInfo,
        callback: (Outcome<PaymentResult, PaymentError>) -> Unit
    ): Boolean = false
}
