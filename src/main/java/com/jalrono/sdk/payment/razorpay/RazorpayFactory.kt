package com.jalrono.sdk.payment.razorpay

import android.app.Activity

import com.jalrono.sdk.common.SdkNotFoundException
import com.razorpay.Razorpay

class RazorpayFactory(private val activity: Activity) {

    // Throws SdkNotFoundException when the Razorpay SDK is not available at runtime
    fun createRazorpay(key: String): Razorpay {
        // Any exception, including a failing constructor, is reported as SdkNotFoundException.
        try {
            // Loads the class by name first so an absent SDK surfaces here rather than at
            // construction.
            Class.forName("com.razorpay.Razorpay")
            return Razorpay(activity, key)
        } catch (exception: Exception) {
            throw SdkNotFoundException()
        }
    }
}
