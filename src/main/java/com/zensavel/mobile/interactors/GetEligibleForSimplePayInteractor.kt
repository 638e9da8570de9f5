/*
 * Asks the base ABApiClient, through getSimplWalletEligible, about Simpl eligibility for the given
 * ABRequest, passing a SimplePayEligibilityCallback. That callback implements
 * SimplEligibilityListener and relays an ABSimplEligibilityResponse to the caller's successHandler
 * unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse

class GetEligibleForSimplePayInteractor {
    suspend fun fetchSimplePayEligibility(
        abBaseModel: ABRequest,
        successHandler: ((ABSimplEligibilityResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().getSimplWalletEligible(
            abBaseModel,
            SimplePayEligibilityCallback(successHandler, failureHandler)
        )
    }

    class SimplePayEligibilityCallback(
        private val successHandler: ((ABSimplEligibilityResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.SimplEligibilityListener {

        override fun onSimplEligibilitySuccess(simplEligibilityResponse: ABSimplEligibilityResponse) {
            successHandler.invoke(simplEligibilityResponse)
        }

        /**
         * Failures arrive through this listener's onError3 and are forwarded as the same string to
         * failureHandler.
         */
        override fun onError3(error: String) {
            failureHandler.invoke(error)
        }
    }
}
