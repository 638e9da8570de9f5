/*
 * Handles a failed rating call by clearing the loading flag and raising the onward flag; the
 * message is ignored.
 */
package com.zensavel.mobile.viewmodels

class RatingErrorCallback(
    private val viewModel: ABConfirmationViewModel
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        viewModel.getLoadingLiveDataOf().postValue(false)
        viewModel.getOnwardLoadingOf().postValue(true)
    }
}
