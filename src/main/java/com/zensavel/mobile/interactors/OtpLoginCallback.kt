/*
 * Adapts LoginResultListenerG for requestLogin, forwarding onLoginSuccessG responses to
 * successHandler and onLoginErrorG strings to failureHandler without inspecting either.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpLoginCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.LoginResultListenerG {
    override fun onLoginErrorG(error: String) {
        failureHandler(error)
    }

    override fun onLoginSuccessG(response: ABLoginResponse) {
        successHandler(response)
    }
}
