/*
 * Sends callback results to a web view fragment as JavaScript. Each call serializes a payload with
 * Moshi, wraps it with the callback name via buildCallbackJs, and runs it through
 * executeJavascript. All errors share one ResponseFactory adapter, which is built lazily.
 */
package com.jalrono.sdk.payment

import com.jalrono.sdk.common.ResponseFactory
import com.jalrono.sdk.common.buildCallbackJs
import com.jalrono.sdk.common.executeJavascript
import com.jalrono.sdk.webview.WebViewFragment
import com.squareup.moshi.Moshi

class ResultDispatcher(
    private val moshi: Moshi,
    private val webViewFragment: WebViewFragment
) {
    private val errorAdapter by lazy { moshi.adapter(ResponseFactory::class.java) }

    private fun dispatch(json: String) {
        executeJavascript(json, webViewFragment)
    }

    private fun sendError(name: String, errorPayload: ResponseFactory) {
        dispatch(buildCallbackJs(name, errorPayload, errorAdapter))
    }

    fun postError(error: String, errorPayload: ResponseFactory) = sendError(error, errorPayload)

    /**
     * The adapter is chosen by the payload's runtime class, so every payload type needs Moshi
     * support.
     */
    fun postSuccess(success: String, payload: Any) {
        val type = payload.javaClass
        val adapter = moshi.adapter(type)
        dispatch(buildCallbackJs(success, payload, adapter))
    }
}
