// Stand-in for Razorpay UPI Turbo's UpiTurboResultListener (razorpay-turbo is not served).
package com.razorpay

interface UpiTurboResultListener {
    fun onUpiTurboOperationSuccess(response: UpiTurboCallback)
    fun onUpiTurboOperationError(error: String?, data: UpiTurboCallback?)
}
