/*
 * getPartnerToken finds the FragmentActivity behind the web view, asks the SDK's
 * PartnerTokenProvider through SSOAuthProvider and answers by calling the page function whose name
 * it was given. Answers go through buildCallbackJs and executeJavascript.
 */
package com.jalrono.sdk.auth

import android.content.Context
import android.content.ContextWrapper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.common.buildCallbackJs
import com.jalrono.sdk.common.executeJavascript
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * JavaScript interface of the web view: the page asks for the host's partner token and gets
 * {"data":{"access_token":..}} on its success callback or {"errors":{"message":..}} on its error
 * callback.
 */
class PwaClientPartnerTokenProvider(private val webView: WebView) {

    private val moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    @JavascriptInterface
    fun getPartnerToken(success: String, error: String) {
        // Null when the view's context does not lead to a FragmentActivity.
        val activity = webView.context.findActivity()
        if (activity == null) {
            // The host cannot be asked without an activity, so the error function is called at
            // once. The message is empty when PartnerTokenErrorSDK gives none.
            sendError(error, PartnerTokenErrorSDK().message ?: "")
            return
        }
        // getInstance throws IllegalStateException if initialize has not run, and then neither
        // page function is called.
        val provider = SSOAuthProvider(JalronoSdk.getInstance().tokenProvider)
        // Token providers may open screens, so the request starts on the main thread.
        activity.runOnUiThread {
            // The outcome may arrive on any thread; executeJavascript posts to the web view, so
            // both branches work from wherever the host answers.
            provider.authenticate(activity) { outcome ->
                outcome.fold(
                    onSuccess = {
                        executeJavascript(
                            buildCallbackJs(success, RequestResponse(RequestResponseData(it.token)),
                                moshi.adapter(RequestResponse::class.java)),
                            webView
                        )
                    },
                    onFailure = { sendError(error, it.message ?: "") }
                )
            }
        }
    }

    /**
     * Used both when no activity is found and when the token request fails.
     */
    private fun sendError(error: String, message: String) {
        executeJavascript(
            buildCallbackJs(error, ErrorResponse(ErrorResponseErrors(message)), moshi.adapter(ErrorResponse::class.java)),
            webView
        )
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity appears; tailrec turns the walk into
     * a loop. An Activity that is not a FragmentActivity is itself a wrapper, so the walk passes
     * it and ends in null.
     */
    private tailrec fun Context.findActivity(): FragmentActivity? = when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
