/*
 * Sends the submit-OTP request when run as a suspend block, through a new ABOTPInteractor's
 * verifyOtp, with callbacks that post the outcome to the view model's loginResult.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABOTPInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for the submit-OTP request with callbacks
 */
internal class SubmitOtpCoroutine(
    private val request: ABRequest,
    private val viewModel: OTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val otpInteractor = ABOTPInteractor()
        otpInteractor.verifyOtp(
            request,
            SubmitOtpSuccessCallback(viewModel),
            SubmitOtpFailureCallback(viewModel)
        )
    }
}
