/*
 * Top-level error body holding a nested errors object with its message.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
    val errors: ErrorResponseErrors
)
