package com.jalrono.sdk.payment

/**
 * Settings of the payment service: the payment environment.
 */
data class PaymentConfig(val environment: PaymentEnvironment)
