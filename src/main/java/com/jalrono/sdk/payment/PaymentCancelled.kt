/*
 * Payment error reporting customer cancellation, carrying PaymentStatus.Canceled and a default
 * message.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentCancelled(val message: String = "Payment was canceled by the customer") :
    PaymentError(PaymentStatus.Canceled)
