/*
 * Config payload with one enabled flag, kept through code shrinking by @Keep.
 */
package com.jalrono.sdk.remoteConfig

import androidx.annotation.Keep

@Keep
data class PublishEventRemoteConfig(
    val enabled: Boolean
)
