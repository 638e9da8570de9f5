/*
 * Sealed base whose subtypes each fix a status, stored under the JSON field status.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
sealed class PaymentStatusResponse(
    @Json(name = "status")
    val status: PaymentStatus,
)
