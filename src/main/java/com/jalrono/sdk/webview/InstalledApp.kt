package com.jalrono.sdk.webview

/**
 * An app found on the device, by package name.
 */
internal data class InstalledApp(val packageName: String)
