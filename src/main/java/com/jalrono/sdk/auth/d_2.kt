package com.jalrono.sdk.auth

/**
 * Partner token handed out by the host app; a() is the token text.
 */
class d_2(private val token: String) {
    fun a(): String = token
}
