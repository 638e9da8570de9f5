/*
 * Adapts LoginCallback2 for resendOtp. Its body matches OtpVerifyCallback, relaying onLoginSuccess
 * to successHandler and onLoginFailure to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpResendCallback(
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
