/*
 * Treats a mobile number update reply like an OTP send: success enables verification and starts
 * the resend timer, other statuses show the server message, and a null reply just ends loading.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse

internal class UpdateMobileResponseHandler(private val viewModel: OTPViewModel) : (ABLoginResponse?) -> Unit {
    override fun invoke(response: ABLoginResponse?) {
        if (response != null) {
            // "Success" in any letter case counts, and a null status is treated as failure.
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
