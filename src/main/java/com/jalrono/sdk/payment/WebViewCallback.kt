/*
 * Callback that receives the WebView once one has been created.
 */
package com.jalrono.sdk.payment

import android.webkit.WebView

interface WebViewCallback {
    fun onWebViewCreated(webView: WebView)
}
