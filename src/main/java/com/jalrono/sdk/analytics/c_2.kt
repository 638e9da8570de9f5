package com.jalrono.sdk.analytics

/**
 * An analytics event as the host app sees it: a() name, b() properties, c() referrer.
 */
class c_2(private val event: AnalyticsEvent) {
    fun a(): String = event.name

    fun b(): Map<String, String> = event.properties

    fun c(): String? = event.referrer
}
