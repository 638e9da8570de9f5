package com.jalrono.sdk.analytics

/**
 * An analytics event as the host app sees it: name(), properties() and referrer().
 */
class HostAnalyticsEvent(private val event: AnalyticsEvent) {
    fun name(): String = event.name

    fun properties(): Map<String, String> = event.properties

    fun referrer(): String? = event.referrer
}
