/*
 * Posts an ERROR result to the same twidPay live data, with a null message turned into an empty
 * string.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class TwidPayErrorCallback(
    private val viewModel: ABPassengerInfoFragmentViewModel
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        viewModel.twidPay.postValue(ApiResult.ERROR(errorMessage ?: ""))
    }
}
