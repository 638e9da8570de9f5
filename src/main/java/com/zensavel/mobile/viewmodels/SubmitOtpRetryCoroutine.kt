package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABOTPInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Second submit-OTP request coroutine with callbacks
 */
internal class SubmitOtpRetryCoroutine(
    private val request: ABRequest,
    private val viewModel: OTPViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Uses signIn and shares loginResult with SubmitOtpCoroutine, so observers cannot tell
     * which call replied.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val otpInteractor = ABOTPInteractor()
        otpInteractor.signIn(
            request,
            SubmitOtpRetrySuccessCallback(viewModel),
            SubmitOtpRetryFailureCallback(viewModel)
        )
    }
}
