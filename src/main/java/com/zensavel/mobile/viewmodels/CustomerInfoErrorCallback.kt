/*
 * Posts the error message, which may be null, to the view model's fetchPendingActionLiveData.
 */
package com.zensavel.mobile.viewmodels

internal class CustomerInfoErrorCallback(private val viewModel: MainActivityViewModel) :
    (String?) -> Unit {
    override fun invoke(errorMessage: String?) {
        viewModel.fetchPendingActionLiveData.postValue(errorMessage)
    }
}
