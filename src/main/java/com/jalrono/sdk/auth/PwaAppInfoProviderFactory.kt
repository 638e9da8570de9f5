/*
 * Builds a PwaAppInfoProvider for the given WebView, exposed only as an AppInfoProvider.
 */
package com.jalrono.sdk.auth

import android.webkit.WebView

class PwaAppInfoProviderFactory {
    fun create(webView: WebView): AppInfoProvider =
        PwaAppInfoProvider(webView)
}
