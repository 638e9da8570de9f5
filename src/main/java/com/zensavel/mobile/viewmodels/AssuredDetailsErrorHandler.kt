package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * Error callback for the assured-details call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class AssuredDetailsErrorHandler(
    private val model: ABPassengerInfoFragmentViewModel
) : (String) -> Unit {
    override fun invoke(error: String) {
        // The error text is dropped and observers get an empty message. Loading is cleared as on
        // success.
        model.isLoading.postValue(false)
        model.getAssuredDetailsLiveData().postValue(ApiResult.Error(""))
    }
}
