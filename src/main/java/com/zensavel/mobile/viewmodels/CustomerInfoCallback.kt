/*
 * Posts a customer info response to fetchCustomerInfoLiveData only when its status equals Success,
 * ignoring case. A null response has a null status, so nothing is posted.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABCustomerInfoResponse

internal class CustomerInfoCallback(private val viewModel: MainActivityViewModel) :
    (ABCustomerInfoResponse?) -> Unit {
    override fun invoke(t: ABCustomerInfoResponse?) {
        if (t?.status.equals("Success", ignoreCase = true)) {
            viewModel.fetchCustomerInfoLiveData.postValue(t)
        }
    }
}
