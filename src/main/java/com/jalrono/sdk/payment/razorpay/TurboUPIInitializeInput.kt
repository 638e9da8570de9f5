/*
 * Parsed JSON input holding the Razorpay key for UPI Turbo initialization.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class TurboUPIInitializeInput(
    val razorpayKey: String,
)
