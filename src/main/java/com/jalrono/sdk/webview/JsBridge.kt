package com.jalrono.sdk.webview

import android.webkit.JavascriptInterface
import com.jalrono.sdk.auth.AuthProvider

/**
 * JavaScript interface of the web view for signing in: login(success, failure) asks the host app
 * and then loads one of the two scripts.
 */
internal class JsBridge(
    private val fragment: WebViewFragment,
    private val authProvider: AuthProvider
) {
    fun getUrlLoader(): UrlLoader = fragment

    @JavascriptInterface
    fun login(logInSuccessJsFunction: String, logInFailureJsFunction: String) {
        val activity = fragment.activity ?: return
        // The host may open its login screen, which needs the main thread.
        activity.runOnUiThread {
            authProvider.authenticate(
                activity,
                AuthCallback(activity, this, logInSuccessJsFunction, logInFailureJsFunction)
            )
        }
    }
}
