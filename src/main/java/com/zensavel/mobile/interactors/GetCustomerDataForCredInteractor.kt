/*
 * Fetches customer data by sending the caller's ABCustomerInfoRequest to fetchCustomer on the base
 * ABApiClient. A CustomerDataCallback goes with it and turns the client's CustomerCallback events
 * into calls to the supplied lambdas. A GetCustomerResponse goes to successHandler, and an error
 * string goes to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.datamodel.GetCustomerResponse

class GetCustomerDataForCredInteractor {
    suspend fun fetchCustomerDataForCred(
        baseRequest : ABCustomerInfoRequest,
        successHandler: ((GetCustomerResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        // The request is passed through as given, and no field of it is read or checked here
        // before the call.
        ABApiClient.getBaseApiClient().fetchCustomer(baseRequest, CustomerDataCallback(successHandler, failureHandler))
    }

    class CustomerDataCallback(
        private val successHandler: ((GetCustomerResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.CustomerCallback {
        override fun onCustomerError(error: String) {
            failureHandler.invoke(error)
        }

        override fun onCustomerSuccess(customerResponse: GetCustomerResponse) {
            successHandler.invoke(customerResponse)
        }

    }
}
