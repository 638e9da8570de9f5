package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

/** Posts a received base response and then signs out. */
class BaseResponseHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (ABBaseResponse?) -> Unit {
    /**
     * A null response posts nothing, but sign-out still runs in both cases.
     */
    override fun invoke(response: ABBaseResponse?) {
        response?.let { viewModel.getBaseResponse().postValue(ApiResult.Success(it)) }
        viewModel.signOut()
    }
}
