package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest

/**
 * The handlers take a second string that ABApiClient supplies alongside the result, passed on
 * as-is.
 */
class BusListInteractor {

    /**
     * Fetches the bus list for the given service request.
     */
    suspend fun loadBusList(
        abServiceRequest: ABServiceRequest?,
        successHandler: (ABServiceListResponse?, String?) -> Unit,
        failureHandler: (String?, String?) -> Unit
    ) {
        ABApiClient.getInstance().getBusList(abServiceRequest, BusListCallback(successHandler, failureHandler))
    }

    /**
     * Passes the response or error, together with the response time ABApiClient measures, to the
     * matching lambda.
     */
    class BusListCallback(
        private val onSuccess: (ABServiceListResponse?, String?) -> Unit,
        private val onFailure: (String?, String?) -> Unit
    ) : ABApiClient.BusListListener {
        override fun onServiceListSuccess(response: ABServiceListResponse?, responseTime: String?) {
            onSuccess.invoke(response, responseTime)
        }

        override fun onError(error: String?, responseTime: String?) {
            onFailure.invoke(error, responseTime)
        }
    }
}
