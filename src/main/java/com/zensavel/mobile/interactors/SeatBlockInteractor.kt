/*
 * Adapts the client's seat-blocking call to a pair of lambdas: the request is forwarded with a
 * listener whose success and error methods hand their payloads to successHandler and
 * failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse

class SeatBlockInteractor {

    suspend fun blockSeats(abPaymentRequest: ABPaymentRequest , successHandler: (ABPaymentResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().blockSeats(
            "",
            abPaymentRequest,
            object : ABApiClient.PaymentListenerC {
                override fun onPaymentSuccessC(paymentResponse: ABPaymentResponse?) {
                    // A null response throws NullPointerException here rather than reaching
                    // failureHandler.
                    successHandler.invoke(paymentResponse!!)
                }

                override fun onPaymentErrorC(error: String?) = failureHandler.invoke(error!!)
            }
        )
    }
}
