/*
 * Holds a client id, API key, app name and numeric version as one value.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep

@Keep
data class PwaAppInfo(
    val clientId: String,
    val apiKey: String,
    val appName: String,
    val version: Long
)
