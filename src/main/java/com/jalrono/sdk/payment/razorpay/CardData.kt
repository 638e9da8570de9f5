package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

/**
 * Web-side view of the debit card used to reset a UPI PIN: expiry month and year, last six digits.
 */
@Keep
data class CardData(
    val expiryMonth: String,
    val expiryYear: String,
    val lastSixDigits: String,
)
