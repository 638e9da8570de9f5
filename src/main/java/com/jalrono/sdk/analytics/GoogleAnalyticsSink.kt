/*
 * Turns an event into a Google Analytics event hit with category "action", copies in label, value,
 * matching properties, referrer, SDK version and client id, then sends the hit through the
 * tracker.
 */
package com.jalrono.sdk.analytics

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.jalrono.sdk.AppInfo
import timber.log.Timber

class GoogleAnalyticsSink(
    private val tracker: Tracker,
    private val appInfo: AppInfo,
    private val sdkVersion: String = "null"
) : EventSink {

    /**
     * Links a property key to the custom dimension slot it is written to.
     */
    enum class CustomDimension(
        val index: Int,
        val propertyName: String
    ) {
        CLIENT_ID(1, "clientId"),
        SDK_VERSION(2, "sdkVersion"),
        REFERRER(4, "referrer")
    }

    override fun log(event: AnalyticsEvent) {
        Timber.d("logEvent=$event")
        val builder = HitBuilders.EventBuilder()
            .setAction(event.name)
            .setCategory("action")
        event.properties["label"]?.let { label ->
            builder.setLabel(label)
        }
        // The value is parsed as a double and truncated, so "2.9" sends 2; a non-numeric value
        // sends nothing.
        event.properties["value"]?.toDoubleOrNull()?.let {
            builder.setValue(it.toLong())
        }
        // Only keys equal to a dimension's propertyName are copied; "label" and "value" match none
        // and are skipped here.
        event.properties.forEach { prop ->
            CustomDimension.values().firstOrNull { customDimension ->
                customDimension.propertyName == prop.key
            }?.let { customDimension ->
                builder.setCustomDimension(customDimension.index, prop.value)
            }
        }
        // These run after the property loop, so the referrer field, sdkVersion and clientId
        // replace same-slot values set from properties.
        event.referrer?.let { builder.setCustomDimension(CustomDimension.REFERRER.index, it) }
        builder.setCustomDimension(CustomDimension.SDK_VERSION.index, sdkVersion)
        builder.setCustomDimension(CustomDimension.CLIENT_ID.index, appInfo.clientId)
        tracker.send(builder.build())
    }
}
