/*
 * Receives host analytics events through the SDK's AnalyticsProvider interface and prints each
 * event's name, properties and referrer to standard output, one line apiece.
 */
package com.zensavel.mobile.utils

import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.analytics.HostAnalyticsEvent

class AbhiBusAnalyticsProvider : AnalyticsProvider {
    override fun onEvent(event: HostAnalyticsEvent) {
        println("AbhiBusAnalyticsProvider Event Name: ${event.name()}")
        println("AbhiBusAnalyticsProvider Properties: ${event.properties()}")
        println("AbhiBusAnalyticsProvider Referrer: ${event.referrer()}")
    }
}
