/*
 * Creates a new MutableLiveData for customer info responses on each call. It holds no value until
 * one is posted.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse

internal object CustomerInfoLiveDataFactory : () -> MutableLiveData<ABCustomerInfoResponse> {
    override fun invoke(): MutableLiveData<ABCustomerInfoResponse> = MutableLiveData()
}
