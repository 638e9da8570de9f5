package com.jalrono.sdk.payment

/**
 * Default payment service instance, configured for the production environment.
 */
val service: PaymentService = PaymentService(
    PaymentConfig(PaymentEnvironment.PRODUCTION)
)
