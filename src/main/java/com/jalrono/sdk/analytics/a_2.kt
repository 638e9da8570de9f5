package com.jalrono.sdk.analytics

/**
 * Implemented by the host app to receive the SDK's analytics events.
 */
interface a_2 {
    fun onEvent(event: HostAnalyticsEvent)
}
