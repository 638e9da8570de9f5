/*
 * Success response carrying the next URL, with its status fixed to Success.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentSuccessResult(val nextUrl: String) : PaymentStatusResponse(PaymentStatus.Success)
