/*
 * Adapts LoginResultListenerH for signIn: onLoginSuccessH passes the ABLoginResponse to
 * successHandler, and onLoginErrorH passes the error String to failureHandler, keeping no state
 * beyond the two lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpGenerateCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.LoginResultListenerH {
    override fun onLoginErrorH(error: String) {
        failureHandler(error)
    }

    override fun onLoginSuccessH(response: ABLoginResponse) {
        successHandler(response)
    }
}
