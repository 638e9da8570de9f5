/*
 * Contract for looking up NamedItem entries for a URL and fragment.
 */
package com.jalrono.sdk.webview

internal interface ItemProvider {
    fun findItems(url: String, webViewFragment: WebViewFragment): List<NamedItem>
}
