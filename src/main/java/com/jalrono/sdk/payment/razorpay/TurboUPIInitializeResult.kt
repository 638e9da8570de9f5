/*
 * Single flag reporting whether UPI Turbo initialization succeeded.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class TurboUPIInitializeResult(
    val success: Boolean,
)
