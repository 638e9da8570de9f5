package com.jalrono.sdk.auth

/**
 * Why the host app could not hand out a partner token; [code] is 101..104 (see the subclasses).
 */
open class PartnerTokenError(
    val code: Int,
    message: String
) : Error(message)

/** The name the host app uses for [PartnerTokenError]. */
typealias e_2 = PartnerTokenError
