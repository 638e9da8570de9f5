package com.jalrono.sdk.webview

import com.jalrono.sdk.auth.AuthData
import org.json.JSONObject

/**
 * The script loaded after a login: the page's success function (a "javascript:" URL) called with
 * the token as a string, e.g. javascript:onLogin("abc").
 */
internal class SuccessScriptProvider(
    private val logInSuccessJsFunction: String
) : (AuthData) -> String {
    override fun invoke(authData: AuthData): String =
        "$logInSuccessJsFunction(${JSONObject.quote(authData.token)})"
}
