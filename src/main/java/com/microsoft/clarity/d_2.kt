package com.microsoft.clarity

import com.microsoft.clarity.logging.ClarityLog
import com.microsoft.clarity.models.telemetry.ErrorType

/**
 * Reports the recorder's own errors, tagged with where they happened.
 */
object d_2 {
    @JvmStatic
    fun e(e: Exception, type: ErrorType) {
        ClarityLog.logErrorWithException("$type error", e)
    }
}
