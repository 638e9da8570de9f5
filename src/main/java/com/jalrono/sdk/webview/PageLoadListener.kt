/*
 * Callbacks that receive a WebViewFragment when a page load finishes and when its URL updates.
 */
package com.jalrono.sdk.webview

interface PageLoadListener {
    fun handlePageLoadFinished(webViewFragment: WebViewFragment, pageLoadFinished: Boolean): Boolean

    fun onUrlUpdated(webViewFragment: WebViewFragment, url: String)

}
