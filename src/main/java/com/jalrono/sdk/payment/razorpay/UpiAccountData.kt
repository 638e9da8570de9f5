/*
 * One UPI account's bank details and address; @Keep preserves property names through code
 * shrinking.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class UpiAccountData(
    val id: Int,
    val accountNumber: String,
    val ifsc: String,
    val bankId: String,
    val bankName: String,
    val bankLogoURL: String,
    val vpa: VpaData,
)
