package com.jalrono.sdk.common

import android.content.Intent

/**
 * Receives the activity results of the SDK's host activity; returns true when it handled the
 * result.
 */
interface a_2 {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}

/**
 * The SDK's own result handlers; they are handed results through [a_2] like host handlers.
 */
interface ActivityResultHandler : a_2 {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        handleActivityResult(requestCode, resultCode, data)
}
