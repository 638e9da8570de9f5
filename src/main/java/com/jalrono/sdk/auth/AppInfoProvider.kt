package com.jalrono.sdk.auth

/**
 * Tells the web page which app hosts it, as the JSON of [PwaAppInfo].
 */
interface AppInfoProvider {
    fun getAppInfo(): String
}
