/*
 * Relays the loadTtdSlotAvailability call on the ABApiClient singleton to caller lambdas through
 * TtdSlotResultCallback, which passes the slot response or error text on unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse

class ABTTDSlotAvailabilityInteractor {

    /**
     * Because it is marked suspend, callers need a coroutine or another suspend function; the
     * request may be null and is passed on unchecked.
     */
    suspend fun fetchTtdSlotAvailability(
        abBaseModel: ABRequest?,
        successHandler: (ABTTDSlotAvailabilityResponse?) -> Unit
        , failureHandler: (String?) -> Unit
    ) {
        ABApiClient.getInstance().loadTtdSlotAvailability(abBaseModel, TtdSlotResultCallback(successHandler, failureHandler))
    }

    class TtdSlotResultCallback(
        private val onSuccess: (ABTTDSlotAvailabilityResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.TtdSlotCallback {
        override fun onSuccess3(response: ABTTDSlotAvailabilityResponse?) {
            onSuccess.invoke(response)
        }

        override fun onError(error: String?) {
            onFailure.invoke(error)
        }
    }
}
