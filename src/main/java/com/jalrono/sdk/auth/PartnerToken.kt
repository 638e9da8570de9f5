package com.jalrono.sdk.auth

/**
 * Partner token handed out by the host app; value() is the token text.
 */
class PartnerToken(private val token: String) {
    fun value(): String = token
}
