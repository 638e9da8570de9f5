/*
 * Typed lookup by key, where clazz gives the runtime type and defaultValue the fallback.
 */
package com.jalrono.sdk.remoteConfig

import kotlin.reflect.KClass

interface RemoteConfigReader {
    fun <T: Any> getValue(
        key: String,
        defaultValue: T,
        clazz: KClass<T>
    ): T

}
