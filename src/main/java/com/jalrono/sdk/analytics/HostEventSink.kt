package com.jalrono.sdk.analytics

/**
 * Hands every SDK event on to the host app's analytics provider.
 */
internal class HostEventSink(private val provider: AnalyticsProvider) : EventSink {
    override fun log(event: AnalyticsEvent) {
        provider.onEvent(HostAnalyticsEvent(event))
    }
}
