/*
 * Forwards a top-operator request to the client and routes the outcome to the caller's lambdas:
 * onSuccess2 hands over the response and onError passes on the message.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse

class TopRecommendedInteractor {
    suspend fun getTopRecommended(abTopOperatorRequest: ABTopOperatorRequest, successHandler: (ABTopOperatorResponse) -> Unit, failureHandler: (String) -> Unit ) {
        ABApiClient.getInstance().getTopOperators(abTopOperatorRequest, object: ABApiClient.TopOperatorCallback {
            override fun onSuccess2(topOperatorResponse: ABTopOperatorResponse?) {
                successHandler(topOperatorResponse!!)
            }

            // Both callback values are nullable and asserted with !!, so a null response or
            // message throws NullPointerException instead of calling a handler.
            override fun onError(error: String?) {
                failureHandler(error!!)
            }

        })
    }
}
