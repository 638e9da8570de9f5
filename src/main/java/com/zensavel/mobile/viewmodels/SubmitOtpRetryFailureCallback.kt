/*
 * Posts a failed signIn submit to loginResult as ApiResult.Error, turning a null error into the
 * text "null".
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class SubmitOtpRetryFailureCallback(private val viewModel: OTPViewModel) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.loginResult.postValue(ApiResult.Error(error.toString()))
    }
}
