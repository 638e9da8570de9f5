/*
 * Converts the SDK's card, UPI account and VPA data holders into Razorpay UPI library types, with
 * the account's VPA converted inside it.
 */
package com.jalrono.sdk.payment.razorpay

import com.razorpay.upi.Card
import com.razorpay.upi.UpiAccount
import com.razorpay.upi.Vpa

fun CardData.toCard(): Card {
    return Card(expiryMonth, expiryYear, lastSixDigits)
}

fun UpiAccountData.toUpiAccount(): UpiAccount {
    return UpiAccount(
        accountNumber, ifsc, bankId, bankName, bankLogoURL, vpa.toVpa()
    )
}

fun VpaData.toVpa(): Vpa {
    return Vpa(address)
}
