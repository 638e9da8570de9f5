/*
 * Contract for loading a URL with optional string parameters, which default to null.
 */
package com.jalrono.sdk.webview

internal interface UrlLoader {
    fun loadUrl(url: String, params: Map<String, String>? = null)
}
