/*
 * Creates a new MutableLiveData for the service list response on each call; it starts with no
 * value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABServiceListResponse

internal object ServiceListLiveDataFactory : Function0<MutableLiveData<ABServiceListResponse>> {
    override fun invoke(): MutableLiveData<ABServiceListResponse> = MutableLiveData()
}
