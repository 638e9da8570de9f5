/*
 * Handles an OTP request reply: a "success" status in any letter case marks the OTP sent, shows
 * the server message, starts the resend timer and allows resend. Any other status only shows the
 * message, and a null reply just stops loading.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBaseResponse

internal class OtpRequestCallback(private val model:OTPViewModel) : (ABBaseResponse?) -> Unit {
    override fun invoke(response: ABBaseResponse?) {
        if (response != null) {
            if (response.status != null && response.status.equals("success", ignoreCase = true)){
                model.otpSent.postValue(true)
                model.loading.postValue(false)
                // messageResource uses setValue, so invoke must run on the main thread.
                model.messageResource.value = response.message
                model.startResendTimer()
                model.resendAllowed.postValue(true)
                model.errorMessage.postValue("")
            } else {
                model.loading.postValue(false)
                model.messageResource.value = response.message
            }
        } else {
            model.loading.postValue(false)
        }
    }
}
