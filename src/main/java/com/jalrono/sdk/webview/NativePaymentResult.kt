/*
 * Pairs a PaymentInput with its payment Outcome, which holds either a PaymentResult or a
 * PaymentError.
 */
package com.jalrono.sdk.webview

import com.jalrono.sdk.common.Outcome
import com.jalrono.sdk.payment.PaymentError
import com.jalrono.sdk.payment.PaymentInput
import com.jalrono.sdk.payment.PaymentResult

internal data class NativePaymentResult(val input: PaymentInput, val result: Outcome<PaymentResult, PaymentError>)
