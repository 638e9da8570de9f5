/*
 * Top-level success body whose data object carries the access token.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep

@Keep
data class RequestResponse(
    val data: RequestResponseData
)
