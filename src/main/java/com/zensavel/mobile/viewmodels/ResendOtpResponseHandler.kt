/*
 * Reacts to a resend-OTP reply on OTPViewModel: a success status reopens verification, restarts
 * the resend timer and clears errorMessage, while any other status ends loading and shows the
 * server message.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse

internal class ResendOtpResponseHandler(private val viewModel: OTPViewModel) : (ABLoginResponse?) -> Unit {
    override fun invoke(response: ABLoginResponse?) {
        if (response != null) {
            // The comparison ignores case, and a null status goes to the else branch like any
            // non-success text.
            if (response.status != null && response.status.equals("success", ignoreCase = true)) {
                viewModel.otpVerifying.postValue(true)
                viewModel.loading.postValue(false)
                viewModel.messageResource.value = response.message
                viewModel.startResendTimer()
                viewModel.verifyEnabled.postValue(true)
                viewModel.errorMessage.postValue("")
            } else {
                viewModel.loading.postValue(false)
                viewModel.messageResource.value = response.message
            }
        } else {
            viewModel.loading.postValue(false)
        }
    }
}
