package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAccountInfoResponse

/**
 * Handles account info responses and posts successful results
 * to the corresponding LiveData object.
 */
internal class AccountInfoHandler(private val viewModel: MainActivityViewModel) :
    (ABAccountInfoResponse?) -> Unit {

    override fun invoke(response: ABAccountInfoResponse?) {
        // A null response or null status makes equals false, so nothing is posted. The status
        // match ignores case, so "SUCCESS" also passes.
        if (response?.status.equals("Success", ignoreCase = true)) {
            viewModel.fetchAccountInfoLiveData.postValue(response)
        }
    }
}
