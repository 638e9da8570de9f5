package com.zensavel.mobile.viewmodels

// Error callback for the get-OTP request
internal class OtpErrorCallback(private val viewModel: OTPViewModel) : (String?) -> Unit {
    /**
     * Clears the spinner and shows the error text; a null error is passed to messageResource
     * unchanged.
     */
    override fun invoke(error: String?) {
        viewModel.loading.postValue(false)
        // Set directly, so it lands before the posted loading value, which is applied later on the
        // main thread.
        viewModel.messageResource.value = error
    }
}
