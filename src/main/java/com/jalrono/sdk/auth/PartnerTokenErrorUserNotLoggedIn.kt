/*
 * Partner token error fixed at code 101; only its message can be changed.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorUserNotLoggedIn(
    message: String = "User not logged into the app"
) : PartnerTokenError(
    code = 101,
    message = message
)
