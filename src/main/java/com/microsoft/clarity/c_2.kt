package com.microsoft.clarity

import com.microsoft.clarity.models.telemetry.ErrorType

object c_2 : (Exception) -> Unit {
    /**
     * Passes each exception on, tagged as ErrorType.Initialization.
     */
    override fun invoke(e: Exception) {
        ErrorReporter.reportError(e, ErrorType.Initialization)
    }
}
