/*
 * Wraps ABApiClient's address lookup so that callers pass plain lambdas instead of implementing
 * ABApiClient.AddressCallback. fetchAddress builds a FetchAddressCallback from the two handlers
 * and passes it along with the request. The callback's success method hands on the
 * ABFetchAddressResponse, and onError hands on the message.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFetchAddressRequest
import com.zensavel.mobile.datamodel.ABFetchAddressResponse

class ABFetchAddressFromOpenStreetInteractor {

    /**
     * Fetches address details for the given request.
     */
    fun fetchAddress(
        request: ABFetchAddressRequest?,
        successHandler: (ABFetchAddressResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // request may be null and is passed on as it is; this class adds no null check of its own.
        ABApiClient.getInstance().fetchAddress(
            request,
            FetchAddressCallback(successHandler, failureHandler)
        )
    }

    /**
     * Callback implementation for fetch-address API response.
     */
    class FetchAddressCallback(
        private val successHandler: (ABFetchAddressResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.AddressCallback {

        override fun onFetchAddressSuccess(ABFetchAddressResponse: ABFetchAddressResponse) {
            successHandler(ABFetchAddressResponse)
        }

        override fun onError(error: String) {
            failureHandler(error)
        }
    }
}
