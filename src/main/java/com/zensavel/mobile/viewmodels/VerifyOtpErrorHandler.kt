/*
 * On a verify failure, posts loading false and sets messageResource to the given error text.
 */
package com.zensavel.mobile.viewmodels

internal class VerifyOtpErrorHandler(private val viewModel: OTPViewModel) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.loading.postValue(false)
        viewModel.messageResource.value = error
    }
}
