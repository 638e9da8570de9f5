// Stand-in for Razorpay UPI Turbo's UpiTurboLinkAccountResultListener (razorpay-turbo is not
// served).
package com.razorpay

import com.razorpay.upi.UpiAccount

interface UpiTurboLinkAccountResultListener {
    fun onLinkAccountSuccess(response: UpiAccount?)
    fun onLinkAccountFailure(error: String?)
    fun onCheckDeviceFailed(upiAccount: UpiAccount?)
}
