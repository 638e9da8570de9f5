// Stand-in for Amazon Pay instrumentation's ClientSdkData (apay-android-instrumentation is not
// served): the client app's identity that EventPublisher puts into every event.
package com.amazon.apay.instrumentation.model

import android.content.Context

data class ClientSdkData(
    val context: Context,
    val clientId: String?,
    val appName: String?,
    val appVersion: String?,
    val appMetadata: String?,
)
