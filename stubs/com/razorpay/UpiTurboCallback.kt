// Stand-in for Razorpay UPI Turbo's operation result (razorpay-turbo is not served): the UPI
// accounts an operation returned.
package com.razorpay

import com.razorpay.upi.UpiAccount

class UpiTurboCallback(val accounts: List<UpiAccount>)
