package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

class ChangeEmailSuccessHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (ABLoginResponse?) -> Unit {
    /**
     * changeEmailId results go to the login state; a null response posts nothing.
     */
    override fun invoke(response: ABLoginResponse?) {
        response?.let { viewModel.getLoginState().postValue(ApiResult.Success(it)) }
    }
}
