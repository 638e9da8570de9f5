/*
 * Builds a new, empty MutableLiveData that can carry a FirebaseRemoteConfig, one per invocation.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal object RemoteConfigLiveDataFactory : () -> MutableLiveData<FirebaseRemoteConfig> {
    override fun invoke(): MutableLiveData<FirebaseRemoteConfig> = MutableLiveData()
}
