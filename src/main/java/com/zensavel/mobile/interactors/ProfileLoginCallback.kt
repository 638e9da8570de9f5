/*
 * Adapts ChangeEmailListener for changeEmailId: onLoginSuccessD forwards the ABLoginResponse to
 * successHandler, and onError7 forwards the error String to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

class ProfileLoginCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.ChangeEmailListener {
    override fun onError7(error: String) {
        failureHandler(error)
    }

    override fun onLoginSuccessD(response: ABLoginResponse) {
        successHandler(response)
    }
}
