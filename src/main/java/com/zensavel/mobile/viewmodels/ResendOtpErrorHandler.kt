/*
 * When resending the OTP fails, posts loading false and shows the error text.
 */
package com.zensavel.mobile.viewmodels

internal class ResendOtpErrorHandler(private val viewModel: OTPViewModel) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.loading.postValue(false)
        viewModel.messageResource.value = error
    }
}
