/*
 * Nested error object holding the message text from an error body.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep

@Keep
data class ErrorResponseErrors(
    val message: String
)
