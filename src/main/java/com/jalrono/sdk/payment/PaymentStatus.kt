/*
 * Payment outcomes; under Moshi, each JSON value is the lowercase name given on its constant.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class PaymentStatus {
    @Json(name = "success")
    Success,

    @Json(name = "error")
    Error,

    @Json(name = "canceled")
    Canceled,
}
