/*
 * Parsed JSON input naming the card and UPI account for a PIN reset.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class ResetPINInput(
    val card: CardData,
    val upiAccount: UpiAccountData,
)
