/*
 * Records its creation time; elapsedMillis returns the wall-clock milliseconds passed since then.
 */
package com.jalrono.sdk.ui

internal data class LoadingStartTime(val referrer: String? = null) {
    private val startTime = System.currentTimeMillis()

    fun elapsedMillis() = System.currentTimeMillis() - startTime
}
