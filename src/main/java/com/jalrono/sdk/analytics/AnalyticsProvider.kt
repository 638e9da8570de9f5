package com.jalrono.sdk.analytics

/**
 * Implemented by the host app to receive the SDK's analytics events.
 */
interface AnalyticsProvider {
    fun onEvent(event: HostAnalyticsEvent)
}
