/*
 * Loads payment card info for a given add-money type by calling getCommonPaymentCardInfo on the
 * base ABApiClient with a PaymentCardInfoCallback. The callback adapts the client's
 * PaymentCardCallback to the caller's lambdas. onPaymentCardLoaded passes the
 * ABPaymentCardResponse to successHandler, and onPaymentCardError passes the error string to
 * failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentCardResponse

class GetPaymentCardInfoCommonForAllInteractor {
    suspend fun fetchPaymentCardInfo(
        addMoneyType : String?,
        successHandler: ((ABPaymentCardResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        // A null addMoneyType is reported through failureHandler. The card info
        // arrives later through the callback.
        if (addMoneyType == null) { failureHandler.invoke("Add money type is missing"); return }
        // After the null check, addMoneyType is smart-cast to String, so the client always
        // receives a non-null type here.
        ABApiClient.getBaseApiClient().getCommonPaymentCardInfo(addMoneyType, PaymentCardInfoCallback(successHandler, failureHandler))
    }

    class PaymentCardInfoCallback(
        private val successHandler: ((ABPaymentCardResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.PaymentCardCallback {
        override fun onPaymentCardLoaded(paymentCardResponse: ABPaymentCardResponse) {
            successHandler.invoke(paymentCardResponse)
        }

        override fun onPaymentCardError(error: String) {
            failureHandler.invoke(error)
        }

    }
}
