/*
 * Supplies a RemoteConfigReader so callers obtain typed values without knowing the source.
 */
package com.jalrono.sdk.remoteConfig

interface RemoteConfigProvider {
    fun getRemoteConfigReader(): RemoteConfigReader
}
