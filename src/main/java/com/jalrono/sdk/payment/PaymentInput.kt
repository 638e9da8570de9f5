/*
 * Payment request naming a product plus free-form string key-value data.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
data class PaymentInput(val product: String, val data: Map<String, String>)
