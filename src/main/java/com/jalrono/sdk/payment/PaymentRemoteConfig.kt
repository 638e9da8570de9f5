/*
 * Remote settings choosing a PaymentMode and whether host-app payment is allowed.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentRemoteConfig(
    val mode: PaymentMode,
    val allowHostAppPayment: Boolean
)
