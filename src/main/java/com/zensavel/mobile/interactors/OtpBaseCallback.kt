/*
 * Adapts ABApiClient.BaseResponseListener to two lambdas for requestOtpOnCall, passing
 * onBaseSuccess results to successHandler and onBaseError strings to failureHandler unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseResponse

class OtpBaseCallback(
    private val successHandler: (ABBaseResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.BaseResponseListener {
    override fun onBaseSuccess(response: ABBaseResponse) {
        successHandler(response)
    }

    override fun onBaseError(error: String) {
        failureHandler(error)
    }
}
