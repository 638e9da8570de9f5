/*
 * Posts a failed profile update as an error result and clears the action flag; a null message is
 * posted as the text "null".
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class UpdateErrorHandler(
    private val viewModel: ABProfileDetailFragmentViewModel
) : Function1<String?, Unit> {
    override fun invoke(msg: String?) {
        viewModel.updateProfileResponse.postValue(ApiResult.Error(msg.toString()))
        viewModel.actionFlag.postValue(false)
    }
}
