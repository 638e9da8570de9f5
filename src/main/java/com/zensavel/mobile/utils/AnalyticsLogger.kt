package com.zensavel.mobile.utils

import android.os.Bundle

/**
 * Sends named analytics events through AppPreferences' Firebase Analytics logging.
 */
object AnalyticsLogger {

    @JvmStatic
    fun logEvent(eventName: String) {
        AppPreferences.getInstance().logFirebaseEvent(eventName)
    }

    /**
     * The event carries one parameter, "value".
     */
    @JvmStatic
    fun log(eventName: String, value: String?) {
        val bundle = Bundle()
        bundle.putString("value", value)
        AppPreferences.getInstance().logFirebaseEventWithParams(eventName, bundle)
    }
}
