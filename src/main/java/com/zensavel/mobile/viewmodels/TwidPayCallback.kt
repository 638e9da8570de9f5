/*
 * Posts any Twid pay response, null included, as a SUCCESS result to the view model's twidPay live
 * data.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class TwidPayCallback(
    private val viewModel: ABPassengerInfoFragmentViewModel
) : (ABTwidPayResponse?) -> Unit {

    override fun invoke(response: ABTwidPayResponse?) {
        viewModel.twidPay.postValue(ApiResult.SUCCESS(response))
    }
}
