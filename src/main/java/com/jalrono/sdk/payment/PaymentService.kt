package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity

/**
 * Starts payments with the launcher chosen at set-up (PaymentSetup.enableSdkPayments()); until then no payment starts.
 */
class PaymentService(val config: PaymentConfig) {

    var launcher: PaymentLauncher = NoOpPaymentProvider
        internal set

    /**
     * Returns false when the payment was not started; the callback then is not called.
     */
    fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        callback: (com.jalrono.sdk.common.Outcome<PaymentResult, PaymentError>) -> Unit
    ): Boolean = launcher.startPayment(activity, input, callback = callback)
}
