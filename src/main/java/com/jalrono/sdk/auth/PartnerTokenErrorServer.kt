/*
 * Partner token error fixed at code 103, with an overridable default message.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorServer(
    message: String = "Server Error"
) : PartnerTokenError(
    code = 103,
    message = message
)
