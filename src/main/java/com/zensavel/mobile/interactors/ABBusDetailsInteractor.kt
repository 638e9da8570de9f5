/*
 * Adapts two ABApiClient callback interfaces, one for bus info and one for a safety partner list,
 * into Kotlin success and failure lambdas. Each fetch method wraps the caller's lambdas in the
 * matching callback class and passes it, with its request, to ABApiClient. Nothing is returned, so
 * results reach the caller only through whichever lambda the callback invokes. The two fetches
 * share no state and can be called in any order.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABSafetyResponse

class ABBusDetailsInteractor {

    /**
     * Fetches bus info for the given request.
     */
    suspend fun fetchBusInfo(
        abBusInfoRequest: ABBusInfoRequest,
        successHandler: (ABBusInfoResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getBusInfo(
            abBusInfoRequest,
            BusInfoCallback(successHandler, failureHandler)
        )
    }

    /**
     * Fetches safety details for the provided map id.
     */
    suspend fun fetchSafetyDetails(
        safetyMapId: String,
        successHandler: (ABSafetyResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // safetyMapId is passed on exactly as given; this method does no check for an empty id.
        ABApiClient.getInstance().getSafetyPartnerList(
            safetyMapId,
            SafetyCallback(successHandler, failureHandler)
        )
    }

    /**
     * Callback implementation for bus-info API response.
     */
    class BusInfoCallback(
        private val successHandler: (ABBusInfoResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.BusInfoCallback {

        override fun onBusInfoLoaded(ABBusInfoResponse: ABBusInfoResponse) {
            successHandler(ABBusInfoResponse)
        }

        /**
         * Only the error text reaches the caller; failureHandler gets the same string that
         * ABApiClient supplies.
         */
        override fun onBusInfoError(error: String) {
            failureHandler(error)
        }
    }

    /**
     * Callback implementation for safety API response.
     */
    class SafetyCallback(
        private val successHandler: (ABSafetyResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.SafetyCallback {

        override fun onSafetyReceived(ABSafetyResponse: ABSafetyResponse) {
            successHandler(ABSafetyResponse)
        }

        /**
         * Each callback class maps its interface's two methods one-to-one onto the two lambdas and
         * keeps no state of its own.
         */
        override fun onSafetyError(error: String) {
            failureHandler(error)
        }
    }
}
