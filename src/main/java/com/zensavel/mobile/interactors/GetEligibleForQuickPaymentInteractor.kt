/*
 * Checks quick payment eligibility by passing an ABBaseModel to checkQuickPaymentEligibility on
 * the base ABApiClient. A QuickPaymentEligibilityCallback adapts the client's QuickWalletCallback
 * to the caller's lambdas. An ABQuickWalletEligibleResponse reaches successHandler, and an error
 * string reaches failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse

class GetEligibleForQuickPaymentInteractor {
    suspend fun fetchQuickPaymentEligibility(
        abBaseModel: ABBaseModel,
        successHandler: ((ABQuickWalletEligibleResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        // This method returns Unit, so the eligibility result can only be read through the
        // callback's handlers, never from the call itself.
        ABApiClient.getBaseApiClient().checkQuickPaymentEligibility(
            abBaseModel,
            QuickPaymentEligibilityCallback(successHandler, failureHandler)
        )
    }

    class QuickPaymentEligibilityCallback(
        private val successHandler: ((ABQuickWalletEligibleResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.QuickWalletCallback {
        override fun onQuickWalletSuccess(quickWalletEligibleResponse: ABQuickWalletEligibleResponse) {
            successHandler.invoke(quickWalletEligibleResponse)
        }

        override fun onQuickWalletError(error: String) {
            failureHandler.invoke(error)
        }

    }
}
