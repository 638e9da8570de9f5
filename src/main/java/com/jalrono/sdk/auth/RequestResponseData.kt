/*
 * Data object read with Moshi, which maps the JSON key access_token onto accessToken.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RequestResponseData(
    @Json(name = "access_token")
    val accessToken: String
)
