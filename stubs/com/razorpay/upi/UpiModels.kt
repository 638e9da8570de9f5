// Stand-ins for Razorpay UPI Turbo's com.razorpay.upi value types and callback (razorpay-turbo is
// not served): Callback, UpiException, UpiAccount, Vpa, Card, AccountBalance, Empty.
package com.razorpay.upi

interface Callback<T> {
    fun onSuccess(response: T)
    fun onFailure(error: UpiException)
}

class UpiException(val errorCode: String, val errorDescription: String) : Exception(errorDescription) {
    companion object {
        const val UNAVAILABLE = "UNAVAILABLE"
    }
}

data class Vpa(val address: String)

data class UpiAccount(
    val accountNumber: String,
    val ifsc: String,
    val bankId: String,
    val bankName: String,
    val bankLogoURL: String,
    val vpa: Vpa,
)

/** Debit card details used to reset a UPI PIN. */
data class Card(val expiryMonth: String, val expiryYear: String, val lastSixDigits: String)

data class AccountBalance(val balance: Long, val currency: String)

/** The empty result of an operation that returns nothing. */
object Empty
