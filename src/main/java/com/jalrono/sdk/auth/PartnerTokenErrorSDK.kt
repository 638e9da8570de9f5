/*
 * Partner token error fixed at code 104, with an overridable default message.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorSDK(
    message: String = "SDK Error"
) : PartnerTokenError(
    code = 104,
    message = message
)
