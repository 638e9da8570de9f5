/*
 * Callback contract whose single method hands implementers a WebViewFragment instance.
 */
package com.jalrono.sdk.webview

internal interface AttachListener {
    fun onAttach(webViewFragment: WebViewFragment)
}
