package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

class ChangeEmailErrorHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (String?) -> Unit {
    /**
     * A null message is posted as an empty message.
     */
    override fun invoke(message: String?) { viewModel.getLoginState().postValue(ApiResult.Error(message.orEmpty())) }
}
