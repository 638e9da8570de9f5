/*
 * Fetches passenger offers by passing an ABServiceRequest and a PassengerOffersCallback to
 * getPassengerOffers on the base ABApiClient. As on the all-offers path, the callback implements
 * ABApiClient.OfferCallback. The result is an ABOfferResponse sent to successHandler, and errors
 * are strings sent to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABServiceRequest

class GetPassengerOffersInteractor {
    suspend fun fetchPassengerOffers(
        serviceRequest : ABServiceRequest,
        successHandler: ((ABOfferResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().getPassengerOffers(serviceRequest, PassengerOffersCallback(successHandler, failureHandler))
    }

    class PassengerOffersCallback(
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
