package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

class ChangeMobileSuccessHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (ABLoginResponse?) -> Unit {
    /**
     * changeMobileNumber results go to the login response, not the login state used by the
     * changeEmailId path.
     */
    override fun invoke(response: ABLoginResponse?) {
        response?.let { viewModel.getLoginResponse().postValue(ApiResult.Success(it)) }
    }
}
