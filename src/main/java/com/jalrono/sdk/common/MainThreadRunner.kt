package com.jalrono.sdk.common

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread, e.g. from JavaScript interface calls that arrive off it.
 */
class MainThreadRunner(private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
