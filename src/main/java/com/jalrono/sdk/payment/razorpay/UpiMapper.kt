package com.jalrono.sdk.payment.razorpay

import com.razorpay.upi.Card
import com.razorpay.upi.UpiAccount

/**
 * The web-side models as the UPI Turbo SDK takes them (see RazorpayMappers).
 */
internal object UpiMapper {
    fun toUpiAccount(data: UpiAccountData): UpiAccount = data.toUpiAccount()

    fun toCard(data: CardData): Card = data.toCard()
}
