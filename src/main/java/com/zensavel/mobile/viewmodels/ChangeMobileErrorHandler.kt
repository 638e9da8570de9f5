/*
 * Posts a failure to the login response, where mobile-change successes also go; a null message
 * becomes empty.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

class ChangeMobileErrorHandler(private val viewModel: ABProfileDetailFragmentViewModel) : (String?) -> Unit {
    override fun invoke(message: String?) { viewModel.getLoginResponse().postValue(ApiResult.Error(message.orEmpty())) }
}
