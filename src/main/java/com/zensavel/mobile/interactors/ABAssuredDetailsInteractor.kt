/*
 * Turns the callback interface that ABApiClient expects for assured travel details into two plain
 * Kotlin lambdas. fetchAssuredDetails wraps the caller's handlers in AssuredDetailsCallback and
 * passes it to ABApiClient, which later calls one of the callback's two methods, and the matching
 * lambda then runs with the response or the error text.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class ABAssuredDetailsInteractor {

    /**
     * Fetches assured travel details from the API.
     */
    suspend fun fetchAssuredDetails(
        successHandler: (ABAssuredDetailsResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Nothing is returned; the result reaches the caller only through whichever handler the
        // callback invokes.
        ABApiClient.getInstance().getAssuredDetails(
            AssuredDetailsCallback(successHandler, failureHandler)
        )
    }

    /**
     * Callback implementation for assured-details API response.
     */
    class AssuredDetailsCallback(
        private val successHandler: (ABAssuredDetailsResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.AssuredDetailsCallback {

        override fun onAssuredDetailsLoaded(ABAssuredDetailsResponse: ABAssuredDetailsResponse) {
            successHandler(ABAssuredDetailsResponse)
        }

        override fun onAssuredDetailsError(error: String) {
            failureHandler(error)
        }
    }
}
