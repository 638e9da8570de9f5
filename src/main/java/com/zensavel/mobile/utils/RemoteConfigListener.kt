package com.zensavel.mobile.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Told by CommonFirebaseRemoteConfig when a real-time Remote Config update has been activated (or
 * its activation failed: check task.isSuccessful).
 */
interface RemoteConfigListener {
    fun onRemoteConfigFetched(config: FirebaseRemoteConfig?, task: Task<Boolean>?)
}
