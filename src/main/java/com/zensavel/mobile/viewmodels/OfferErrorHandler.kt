/*
 * Forwards a failed offer request to the view model's offers LiveData as an error result; a null
 * message posts null instead.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class OfferErrorHandler(
    private val viewModel: ABMainFragmentViewModel
) : (String?) -> Unit {

    override fun invoke(errorMsg: String?) {
        viewModel.offersMutable.postValue(
            errorMsg?.let { msg -> ApiResult.Error(msg) })
    }
}
