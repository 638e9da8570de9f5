/*
 * Immutable merchant, client, customer, provider and environment identifiers for one payment
 * gateway.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentGatewayMetaData(
    val merchantId: String,
    val clientId: String,
    val customerId: String,
    val provider: String,
    val environment: String
)
