/*
 * Reports whether an app is installed, optionally with its InstalledApp details.
 */
package com.jalrono.sdk.webview

internal data class QueryAppInfoResult(val appInstalled: Boolean, val app: InstalledApp? = null)
