/*
 * Adapts LoginCallback2 for verifyOtp, passing each ABLoginResponse to successHandler and each
 * failure String to failureHandler, with no state beyond the two lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpVerifyCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.LoginCallback2 {
    override fun onLoginSuccess(response: ABLoginResponse) {
        successHandler(response)
    }

    override fun onLoginFailure(error: String) {
        failureHandler(error)
    }
}
