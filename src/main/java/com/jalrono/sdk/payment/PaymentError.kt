/*
 * Sealed base for payment failures; the shown subclasses pass Canceled or Error up to
 * PaymentStatusResponse.
 */
package com.jalrono.sdk.payment

import androidx.annotation.Keep

@Keep
sealed class PaymentError(status: PaymentStatus) : PaymentStatusResponse(status)
