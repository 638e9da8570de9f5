/*
 * Sends the get-OTP request when run as a suspend block: each run builds a new ABOTPInteractor and
 * hands it the model plus request and error callbacks bound to the same view model.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.interactors.ABOTPInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for the get-OTP request
 */
internal class OtpCallCoroutine(
    private val model: ABBaseModel,
    private val viewModel: OTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val otpInteractor = ABOTPInteractor()
        otpInteractor.requestOtpOnCall(
            model,
            OtpRequestCallback(viewModel),
            OtpErrorCallback(viewModel)
        )
    }
}
