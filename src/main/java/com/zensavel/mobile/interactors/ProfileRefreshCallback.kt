package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

/**
 * Adapts LoginCallback4 to lambdas, one instance per request.
 */
class ProfileRefreshCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.LoginCallback4 {
    /**
     * The error string is passed to the caller unchanged.
     */
    override fun onError8(error: String) {
        failureHandler(error)
    }

    override fun onLoginSuccessB(response: ABLoginResponse) {
        successHandler(response)
    }
}
