/*
 * Describes one analytics event: a name, string properties and an optional referrer, with a
 * factory for common fields.
 */
package com.jalrono.sdk.analytics

data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, String> = mapOf(),
    val referrer: String? = null
) {
    companion object Factory {
        /**
         * A null label or value adds no key; a value of 5 is stored as "5" under "value".
         */
        fun create(action: String, label: String? = null, referrer: String? = null, value: Long? = null): AnalyticsEvent = AnalyticsEvent(
            action,
            mutableMapOf<String, String>().apply {
                if (label != null) {
                    this["label"] = label
                }
                if (value != null) {
                    this["value"] = value.toString()
                }
            }.toMap(),
            referrer
        )
    }
}
