/*
 * Posts an initiate-app response to the view model only when its status equals Success, ignoring
 * case; a null response or status posts nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABInitiateAppResponse

/**
 * Processes initiate app responses and posts successful results.
 */
internal class InitiateAppHandler(private val viewModel: MainActivityViewModel) :
    (ABInitiateAppResponse?) -> Unit {

    override fun invoke(response: ABInitiateAppResponse?) {
        if (response?.status.equals("Success", ignoreCase = true)) {
            viewModel.fetchInitiateAppLiveData.postValue(response)
        }
    }
}
