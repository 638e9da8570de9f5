/*
 * Applies a reply to OTPViewModel's screen state: when the status reads success it switches to
 * verifying and restarts the resend timer, and otherwise it ends loading and shows the reply's
 * message.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse

internal class VerifyOtpResponseHandler(private val viewModel: OTPViewModel) : (ABLoginResponse?) -> Unit {
    override fun invoke(response: ABLoginResponse?) {
        if (response != null) {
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
            // A null reply has no message to show, so only the loading flag is reset.
            viewModel.loading.postValue(false)
        }
    }
}
