// Stand-in for Razorpay UPI Turbo's UpiTurboManageAccountListener (razorpay-turbo is not served).
package com.razorpay

import com.razorpay.upi.UpiAccount

interface UpiTurboManageAccountListener {
    fun onAccountAdded(response: UpiAccount?)
    fun onAccountUnlinked(response: UpiAccount?)
    fun onManageAccountSuccess()
    fun onManageAccountError(error: String?)
}
