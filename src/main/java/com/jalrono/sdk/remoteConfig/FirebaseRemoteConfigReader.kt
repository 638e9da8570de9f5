/*
 * Reads typed values from Firebase Remote Config. Strings, longs, doubles and booleans use the
 * matching getter. Any other type is parsed from the key's string value with Moshi. Values that
 * look unset and values that fail to parse fall back to the caller's default.
 */
package com.jalrono.sdk.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.reflect.KClass
import timber.log.Timber

class FirebaseRemoteConfigReader(
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigReader {

    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    override fun <T : Any> getValue(key: String, defaultValue: T, clazz: KClass<T>): T {
        // Empty or zero remote values fall back to the default.
        val any: Any? = when (defaultValue) {
            is String -> remoteConfig.getString(key).takeIf { it != "" }
            is Long -> remoteConfig.getLong(key).takeIf { it != 0L }
            is Double -> remoteConfig.getDouble(key).takeIf { it != 0.0 }
            is Boolean -> remoteConfig.getBoolean(key).takeIf { it }
            else -> {
                // Non-primitive types are decoded from the JSON string; a parse error is logged
                // and yields null.
                val json = remoteConfig.getString(key)
                try {
                    moshi.adapter(clazz.java).fromJson(json)
                } catch (e: Exception) {
                    Timber.e(e, "Error deserializing json=$json")
                    null
                }
            }
        }
        // Null or mismatched results return the default, so a remote false with default true
        // yields true.
        return any as? T ?: defaultValue
    }
}
