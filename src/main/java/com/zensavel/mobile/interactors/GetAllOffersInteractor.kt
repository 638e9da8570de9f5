/*
 * Fetches all offers by passing an AllOffersCallback to getOffers on the base ABApiClient. The
 * callback adapts the client's OfferCallback to the caller's two lambdas. An ABOfferResponse goes
 * to successHandler, and an error string goes to failureHandler, unchanged in both cases.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABOfferResponse

class GetAllOffersInteractor {
    suspend fun fetchAllOffers(
        successHandler: ((ABOfferResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().getOffers(AllOffersCallback(successHandler, failureHandler))
    }

    class AllOffersCallback(
        private val successHandler: ((ABOfferResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.OfferCallback {
        override fun onError(error: String) {
            failureHandler.invoke(error)
        }

        override fun onOfferSuccess(offerResponse: ABOfferResponse) {
            successHandler.invoke(offerResponse)
        }

    }
}
