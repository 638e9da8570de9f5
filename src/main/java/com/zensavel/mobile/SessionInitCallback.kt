/*
 * Logs the given session id as an analytics event when invoked, printing and swallowing any
 * exception from the logger so the caller is unaffected.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.AnalyticsLogger

internal object SessionInitCallback : (String) -> Unit {
    override fun invoke(sessionId: String) {
        try {
            AnalyticsLogger.log("abhibus_session_initiated_result", sessionId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
