/*
 * Success callback for the assured-details request: it clears the view model's loading flag, then
 * posts the response wrapped as ApiResult.Success to the assured-details observers.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Success callback for the assured-details call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class AssuredDetailsSuccessHandler(
    private val model: ABPassengerInfoFragmentViewModel
) : (ABAssuredDetailsResponse) -> Unit {
    override fun invoke(abAssuredDetailsResponse: ABAssuredDetailsResponse) {
        model.isLoading.postValue(false)
        model.getAssuredDetailsLiveData().postValue(ApiResult.Success(abAssuredDetailsResponse))
    }
}
