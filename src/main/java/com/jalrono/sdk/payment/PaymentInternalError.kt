/*
 * Payment error with PaymentStatus.Error, an optional nextUrl defaulting to null, and a default
 * message.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentInternalError(
    val nextUrl: String? = null,
    val message: String = "Error processing payment"
) : PaymentError(PaymentStatus.Error)
