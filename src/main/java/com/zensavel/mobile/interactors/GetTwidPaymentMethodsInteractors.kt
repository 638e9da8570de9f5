/*
 * Fetches Twid payment methods by sending an ABTwidPaymentRequest to getTwidPaymentMethods on the
 * base ABApiClient with a TwidPaymentMethodsCallback. The callback implements TwidPayCallback and
 * forwards an ABTwidPayResponse to the caller's successHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest

class GetTwidPaymentMethodsInteractors {
    suspend fun fetchTwidPaymentMethods(
        abBaseModel: ABTwidPaymentRequest,
        successHandler: ((ABTwidPayResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().getTwidPaymentMethods(
            abBaseModel,
            TwidPaymentMethodsCallback(successHandler, failureHandler)
        )
    }

    class TwidPaymentMethodsCallback(
        private val successHandler: ((ABTwidPayResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.TwidPayCallback {
        /**
         * This client interface reports through onSuccess6 and onError6, and each forwards its
         * value unchanged to the matching lambda.
         */
        override fun onSuccess6(twidPayResponse: ABTwidPayResponse) {
            successHandler.invoke(twidPayResponse)
        }

        override fun onError6(error: String) {
            failureHandler.invoke(error)
        }

    }
}
