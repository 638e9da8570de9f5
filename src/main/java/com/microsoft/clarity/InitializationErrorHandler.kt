/*
 * Passes an initialization exception to ErrorReporter, tagged with ErrorType.Initialization.
 */
package com.microsoft.clarity

import com.microsoft.clarity.models.telemetry.ErrorType

object InitializationErrorHandler : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        ErrorReporter.reportError(e, ErrorType.Initialization)
    }
}
