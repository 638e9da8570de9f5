package com.jalrono.sdk.payment

/** A payment that went through: the page to open next. */
typealias PaymentResult = PaymentSuccessResult
