/*
 * Reports a failed discount deal call by posting ApiResult.Error to the model's boolean result
 * LiveData. A null message becomes an empty string, so an error is still posted.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

class DiscountDealErrorCallback (
    private val model: ABPassengerInfoFragmentViewModel
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        handleDiscountDealError(errorMessage)
    }

    private fun handleDiscountDealError(errorMessage: String?) {
        ABPassengerInfoFragmentViewModel.getBooleanResultLiveData(model).postValue(
            ApiResult.Error(errorMessage ?: "")
        )
    }
}
