package com.jalrono.sdk.common

import androidx.annotation.Keep

/**
 * Error payload sent to the web page's error callbacks, as {"message": "..."}.
 */
@Keep
data class ResponseFactory(val message: String) {
    companion object {
        fun errorResponse(message: String): ResponseFactory = ResponseFactory(message)
    }
}
