/*
 * Single-method contract that receives analytics events to record.
 */
package com.jalrono.sdk.analytics

interface EventSink {
    fun log(event: AnalyticsEvent)
}
