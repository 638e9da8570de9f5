/*
 * On a failed OTP request, clears loading and puts the error text in messageResource.
 */
package com.zensavel.mobile.viewmodels

internal class RequestOtpErrorHandler(private val viewModel: OTPViewModel) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.loading.postValue(false)
        viewModel.messageResource.value = error
    }
}
