/*
 * SDK mode gets a new SDK provider on every call, and WEB mode gets the no-op launcher.
 */
package com.jalrono.sdk.payment

internal fun createProvider(
    mode: PaymentMode
): PaymentLauncher = selectProvider(mode)

private fun selectProvider(
    mode: PaymentMode
): PaymentLauncher = when (mode) {
    PaymentMode.SDK -> PaymentSDKPaymentProvider()
    PaymentMode.WEB -> NoOpPaymentProvider
}
