/*
 * Carries an authentication Outcome back into the web page. Because an instance is itself a
 * function of the outcome, it can be handed to any code that expects such a callback. invoke
 * forwards to onAuthResult, which moves onto the activity's UI thread, folds the outcome into a
 * script string and loads that string through the bridge's UrlLoader.
 */
package com.jalrono.sdk.webview

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.auth.AuthData
import com.jalrono.sdk.common.Outcome

internal class AuthCallback(
    private val activity: FragmentActivity,
    private val jsBridge: JsBridge,
    private val logInSuccessJsFunction: String,
    private val logInFailureJsFunction: String
): (Outcome<AuthData, Error>) -> Unit {
    internal fun onAuthResult(authResult: Outcome<AuthData, Error>) {
        activity.runOnUiThread {
            completeLogIn(authResult, jsBridge, logInSuccessJsFunction, logInFailureJsFunction)
        }
    }

    override fun invoke(authResult: Outcome<AuthData, Error>) {
        onAuthResult(authResult)
    }

    private class FailureScriptProvider(
        private val logInFailureJsFunction: String
    ): (Error) -> String {
        /**
         * The error is ignored, so every failure loads the same script string.
         */
        override fun invoke(err: Error): String = logInFailureJsFunction
    }

    private fun completeLogIn(
        authResult: Outcome<AuthData, Error>,
        jsBridge: JsBridge,
        logInSuccessJsFunction: String,
        logInFailureJsFunction: String
    ) {
        val url = authResult.fold(
            onSuccess = SuccessScriptProvider(logInSuccessJsFunction),
            onFailure = FailureScriptProvider(logInFailureJsFunction),
        )
        jsBridge.getUrlLoader().loadUrl(url)
    }
}
