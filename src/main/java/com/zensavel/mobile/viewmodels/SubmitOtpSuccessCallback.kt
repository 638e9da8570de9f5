/*
 * Wraps the verifyOtp reply, which may be null, in ApiResult.Success and posts it to loginResult
 * without checking it.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class SubmitOtpSuccessCallback(private val viewModel: OTPViewModel) : (ABLoginResponse?) -> Unit {
    override fun invoke(result: ABLoginResponse?) {
        viewModel.loginResult.postValue(ApiResult.Success(result))
    }
}
