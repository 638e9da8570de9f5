/*
 * Requests assured details by passing an AssuredInfoCallback, which wraps the caller's two
 * lambdas, to getAssuredDetails on the base ABApiClient. The result is forwarded unchanged.
 * onAssuredDetailsLoaded hands the ABAssuredDetailsResponse to successHandler, and
 * onAssuredDetailsError hands the error string to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class GetAssuredInfoInteractor {
    suspend fun fetchAssuredInfo(
        successHandler: ((ABAssuredDetailsResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().getAssuredDetails(AssuredInfoCallback(successHandler, failureHandler))
    }

    class AssuredInfoCallback(
        private val successHandler: ((ABAssuredDetailsResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.AssuredDetailsCallback {
        override fun onAssuredDetailsError(error: String) {
            failureHandler.invoke(error)
        }

        override fun onAssuredDetailsLoaded(assuredDetailsResponse: ABAssuredDetailsResponse) {
            successHandler.invoke(assuredDetailsResponse)
        }

    }
}
