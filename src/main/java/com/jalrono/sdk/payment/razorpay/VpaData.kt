/*
 * Holds the address string nested inside UpiAccountData as vpa.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class VpaData(
    val address: String,
)
