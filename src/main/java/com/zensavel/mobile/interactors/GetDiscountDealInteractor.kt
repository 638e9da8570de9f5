/*
 * Fetches discount deals by sending an ABRequest to fetchDiscounts on the base ABApiClient with a
 * DiscountDealCallback. That callback implements ABApiClient.LoginCallback. A successful result
 * therefore arrives as an ABLoginResponse through onLoginSuccess and is handed to successHandler,
 * while errors go to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class GetDiscountDealInteractor {
    suspend fun fetchDiscountDeal(
        abRequest: ABRequest,
        successHandler: ((ABLoginResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().fetchDiscounts(
            abRequest,
            DiscountDealCallback(successHandler, failureHandler)
        )
    }

    class DiscountDealCallback(
        private val successHandler: ((ABLoginResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.LoginCallback {
        override fun onError(error: String) {
            failureHandler.invoke(error)
        }

        override fun onLoginSuccess(aBLoginResponse: ABLoginResponse) {
            successHandler.invoke(aBLoginResponse)
        }

    }
}
