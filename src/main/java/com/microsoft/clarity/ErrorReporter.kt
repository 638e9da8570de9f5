package com.microsoft.clarity

import com.microsoft.clarity.logging.ClarityLog
import com.microsoft.clarity.models.telemetry.ErrorType

/**
 * Reports the recorder's own errors, tagged with where they happened.
 */
object ErrorReporter {
    @JvmStatic
    fun reportError(e: Exception, type: ErrorType) {
        ClarityLog.logErrorWithException("$type error", e)
    }
}
