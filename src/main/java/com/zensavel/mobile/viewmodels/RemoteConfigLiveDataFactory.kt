package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.j_2

/**
 * Supplies a fresh, empty LiveData each time it is invoked.
 */
internal object RemoteConfigLiveDataFactory : () -> MutableLiveData<j_2> {
    override fun invoke(): MutableLiveData<j_2> = MutableLiveData()
}
