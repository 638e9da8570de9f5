package com.zensavel.mobile.viewmodels

/**
 * Routes the error text to fetchPendingActionLiveData.
 */
internal class CustomerInfoErrorCallback(private val viewModel: MainActivityViewModel) :
    (String?) -> Unit {
    override fun invoke(p1: String?) {
        viewModel.fetchPendingActionLiveData.postValue(p1)
    }
}
