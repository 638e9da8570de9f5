/*
 * Fetches the customer's PG wallets by passing an ABBaseRequest and a CustomerPgWalletsCallback to
 * fetchCustomerPgWallets on the base ABApiClient. The callback implements the client's
 * PgWalletsCallback and forwards each event to one of the caller's lambdas, sending an
 * ABCustomerPGWalletsResponse to successHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse

class GetCustomerPGWalletsInteractor {
    suspend fun fetchCustomerPgWallets(
        abBaseModel: ABBaseRequest,
        successHandler: ((ABCustomerPGWalletsResponse) -> Unit),
        failureHandler: ((error: String) -> Unit)
    ) {
        ABApiClient.getBaseApiClient().fetchCustomerPgWallets(
            abBaseModel,
            CustomerPgWalletsCallback(successHandler, failureHandler)
        )
    }

    class CustomerPgWalletsCallback(
        private val successHandler: ((ABCustomerPGWalletsResponse) -> Unit),
        private val failureHandler: ((error: String) -> Unit)
    ) : ABApiClient.PgWalletsCallback {
        override fun onPgWalletsSuccess(abCustomerPGWalletsResponse: ABCustomerPGWalletsResponse) {
            successHandler.invoke(abCustomerPGWalletsResponse)
        }

        /**
         * Failures reach this callback through onError2, and the error string goes to
         * failureHandler unchanged.
         */
        override fun onError2(error: String) {
            failureHandler.invoke(error)
        }

    }
}
