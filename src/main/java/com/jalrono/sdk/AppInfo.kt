package com.jalrono.sdk

/**
 * Identifies the host app to the partner services: the client id and API key it was given, its
 * account id, its name (page title fallback) and an id of this app instance.
 */
data class AppInfo(
    val clientId: String,
    val apiKey: String,
    val accountId: Long,
    val appName: String,
    val uuid: String
)
