/*
 * Applies an OTP request reply to OTPViewModel: a success status moves the screen into verifying
 * and restarts the resend timer, while any other status or a null reply only ends loading.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse

internal class RequestOtpResponseHandler(private val viewModel: OTPViewModel) : (ABLoginResponse?) -> Unit {
    override fun invoke(response: ABLoginResponse?) {
        if (response != null) {
            // The status match ignores case, so "SUCCESS" or "Success" both take this branch, and
            // a null status falls to the else branch.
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
