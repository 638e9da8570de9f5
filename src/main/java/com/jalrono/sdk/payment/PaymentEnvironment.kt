/*
 * Lists the payment environments, each paired with a short string value.
 */
package com.jalrono.sdk.payment

enum class PaymentEnvironment(val value: String) {
    PRODUCTION("prod"),
    SANDBOX("sandbox")
}
