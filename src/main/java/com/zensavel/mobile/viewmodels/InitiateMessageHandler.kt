package com.zensavel.mobile.viewmodels

/**
 * Handles generic initiate messages and propagates them to
 * [MainActivityViewModel.fetchStateLiveData].
 */
internal class InitiateMessageHandler(private val viewModel: MainActivityViewModel) :
    (String?) -> Unit {

    override fun invoke(message: String?) {
        // Posts every message unfiltered, including null.
        viewModel.fetchStateLiveData.postValue(message)
    }
}
