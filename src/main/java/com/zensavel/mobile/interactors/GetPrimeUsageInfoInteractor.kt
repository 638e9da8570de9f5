/*
 * Fetches prime usage details by passing an ABBaseModel to getPrimeUsageDetails on the base
 * ABApiClient together with a PrimeUsageInfoCallback. That callback implements
 * PrimeFeaturesCallback, so the success payload is an ABPrimeFeaturesRespnse.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class GetPrimeUsageInfoInteractor {
    suspend fun fetchPrimeUsageInfo(
        primeRequest: ABBaseModel,
        successHandler: ((ABPrimeFeaturesRespnse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().getPrimeUsageDetails(
            primeRequest,
            PrimeUsageInfoCallback(successHandler, failureHandler)
        )
    }

    class PrimeUsageInfoCallback(
        private val successHandler: ((ABPrimeFeaturesRespnse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.PrimeFeaturesCallback {
        override fun onError(error: String) {
            failureHandler.invoke(error)
        }

        /**
         * Success arrives through onSuccess11, and the response is handed to successHandler as is.
         * onError above forwards the error string to failureHandler.
         */
        override fun onSuccess11(primeFeaturesRespnse: ABPrimeFeaturesRespnse) {
            successHandler.invoke(primeFeaturesRespnse)
        }

    }
}
