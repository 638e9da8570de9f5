/*
 * Posts the signIn reply, even a null one, to loginResult as ApiResult.Success, and status fields
 * are not checked here.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class SubmitOtpRetrySuccessCallback(private val viewModel: OTPViewModel) : (ABLoginResponse?) -> Unit {
    override fun invoke(result: ABLoginResponse?) {
        viewModel.loginResult.postValue(ApiResult.Success(result))
    }
}
