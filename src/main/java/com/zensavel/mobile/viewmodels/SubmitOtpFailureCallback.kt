/*
 * Posts a failed OTP submit to loginResult as ApiResult.Error, and a null error becomes the text
 * "null".
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class SubmitOtpFailureCallback(private val viewModel: OTPViewModel) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.loginResult.postValue(ApiResult.Error(error.toString()))
    }
}
