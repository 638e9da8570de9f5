/*
 * Adapts LoginResultListenerI for fetchReferralStatus, forwarding onLoginSuccessI responses to
 * successHandler and onLoginErrorI strings to failureHandler, with no state beyond the two
 * lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class ReferLoginCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.LoginResultListenerI {
    override fun onLoginSuccessI(response: ABLoginResponse) {
        successHandler(response)
    }

    override fun onLoginErrorI(error: String) {
        failureHandler(error)
    }
}
