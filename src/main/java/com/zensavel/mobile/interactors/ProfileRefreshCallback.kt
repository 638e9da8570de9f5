package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse

/**
 * Adapts ChangeMobileCallback (the callback changeMobileNumber takes) to lambdas, one instance per request.
 */
class ProfileRefreshCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.ChangeMobileCallback {
    /**
     * The error string is passed to the caller unchanged.
     */
    override fun onChangeMobileError(error: String) {
        failureHandler(error)
    }

    override fun onChangeMobileSuccess(response: ABLoginResponse) {
        successHandler(response)
    }
}
