/*
 * Two payment modes, SDK and WEB, kept by @Keep from shrinking.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
enum class PaymentMode { SDK, WEB }
