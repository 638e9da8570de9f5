package com.jalrono.sdk.common

import android.content.Intent

/**
 * Receives the activity results of the SDK's host activity; returns true when it handled the
 * result.
 */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}

/**
 * The SDK's own result handlers; they are handed results through [ActivityResultListener] like host handlers.
 */
interface ActivityResultHandler : ActivityResultListener {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        handleActivityResult(requestCode, resultCode, data)
}
