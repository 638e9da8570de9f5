/*
 * Adapts LoginResultListenerJ for saveProfile, relaying the ABLoginResponse from onLoginSuccessJ
 * to successHandler and the error String from onLoginErrorJ to failureHandler, both unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class SaveProfileCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.LoginResultListenerJ {
    override fun onLoginSuccessJ(response: ABLoginResponse) {
        successHandler(response)
    }

    override fun onLoginErrorJ(error: String) {
        failureHandler(error)
    }
}
