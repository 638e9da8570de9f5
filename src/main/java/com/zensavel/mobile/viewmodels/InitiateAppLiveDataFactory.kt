/*
 * Produces a fresh MutableLiveData for app initiation responses on each invocation, empty until a
 * value is posted.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABInitiateAppResponse

internal object InitiateAppLiveDataFactory : () -> MutableLiveData<ABInitiateAppResponse> {
    override fun invoke(): MutableLiveData<ABInitiateAppResponse> = MutableLiveData()
}
