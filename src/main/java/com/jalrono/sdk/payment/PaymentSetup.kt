package com.jalrono.sdk.payment

/**
 * Payment set-up of the SDK: enableSdkPayments() makes the default [service] start payments natively (in the
 * SDK's web container) instead of not at all.
 */
class PaymentSetup private constructor() {
    companion object {
        fun enableSdkPayments() {
            service.launcher = createProvider(PaymentMode.SDK)
        }
    }
}
