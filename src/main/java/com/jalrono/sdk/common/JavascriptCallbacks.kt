package com.jalrono.sdk.common

import android.webkit.WebView
import com.jalrono.sdk.webview.WebViewFragment
import com.squareup.moshi.JsonAdapter

/**
 * Builds the script that calls the page's callback [callbackName] with [payload] as JSON, e.g.
 * `onSms({"message":"1234"})`.
 */
fun <T> buildCallbackJs(callbackName: String, payload: T, adapter: JsonAdapter<T>): String =
    "$callbackName(${adapter.toJson(payload)})"

/**
 * Runs [script] in the fragment's web view; does nothing when the view is gone.
 */
fun executeJavascript(script: String, webViewFragment: WebViewFragment) {
    webViewFragment.webView?.let { executeJavascript(script, it) }
}

/**
 * Runs [script] in [webView] on its thread.
 */
fun executeJavascript(script: String, webView: WebView) {
    webView.post { webView.evaluateJavascript(script, null) }
}

/**
 * Other names for [buildCallbackJs] and [executeJavascript].
 */
object g_2 {
    fun <T> e(callbackName: String, payload: T, adapter: JsonAdapter<T>): String =
        buildCallbackJs(callbackName, payload, adapter)

    fun b(script: String, webView: WebView) = executeJavascript(script, webView)
}
