/*
 * When a mobile number update fails, ends loading and shows the error text through
 * messageResource.
 */
package com.zensavel.mobile.viewmodels

internal class UpdateMobileErrorHandler(private val viewModel: OTPViewModel) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.loading.postValue(false)
        viewModel.messageResource.value = error
    }
}
