/*
 * Supplies a fresh, empty MutableLiveData for account info responses each time the factory is
 * invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABAccountInfoResponse

internal object AccountInfoLiveDataFactory : () -> MutableLiveData<ABAccountInfoResponse> {
    override fun invoke(): MutableLiveData<ABAccountInfoResponse> = MutableLiveData()
}
