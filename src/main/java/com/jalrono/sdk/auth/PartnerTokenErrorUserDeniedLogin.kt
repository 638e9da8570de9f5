/*
 * Partner token error fixed at code 102; only its message can be changed.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorUserDeniedLogin(
    message: String = "User denied to grant access of login details"
) : PartnerTokenError(
    code = 102,
    message = message
)
