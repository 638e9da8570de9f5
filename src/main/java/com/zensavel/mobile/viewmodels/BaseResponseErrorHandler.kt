/*
 * Posts a failed base-response call as an error, then signs out.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

class BaseResponseErrorHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message is posted as the text "null", not as an empty string.
        viewModel.getBaseResponse().postValue(ApiResult.Error(message.toString()))
        viewModel.signOut()
    }
}
