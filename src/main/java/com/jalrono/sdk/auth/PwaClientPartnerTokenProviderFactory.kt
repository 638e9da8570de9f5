/*
 * Creates a new PwaClientPartnerTokenProvider for each WebView passed in.
 */
package com.jalrono.sdk.auth

import android.webkit.WebView

class PwaClientPartnerTokenProviderFactory {
    fun create(webView: WebView): PwaClientPartnerTokenProvider =
        PwaClientPartnerTokenProvider(webView)
}
