/*
 * Handles a rating response by clearing loading, then publishing it to the login LiveData only
 * when the status is success.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse

class RatingSuccessCallback(
    private val viewModel: ABConfirmationViewModel
) : (ABLoginResponse?) -> Unit {

    override fun invoke(response: ABLoginResponse?) {
        // Loading is cleared before the status check, so it also ends for null or failed
        // responses.
        viewModel.getLoadingLiveDataOf().postValue(false)

        // Only a response whose status is "success" (any case) is published
        if (response != null &&
            response.status != null &&
            response.status.equals("success", ignoreCase = true)
        ) {
            viewModel.getLoginLiveDataOf().postValue(response)
        }
    }
}
