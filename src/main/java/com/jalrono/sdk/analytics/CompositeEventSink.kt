/*
 * Forwards each logged event to every non-null sink, in the order they were passed.
 */
package com.jalrono.sdk.analytics

class CompositeEventSink(
    private vararg val providers: EventSink?
) : EventSink {
    override fun log(event: AnalyticsEvent) {
        providers.forEach {
            it?.log(event)
        }
    }
}
