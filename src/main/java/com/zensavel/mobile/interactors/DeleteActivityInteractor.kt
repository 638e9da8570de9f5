/*
 * Passes the delete-account request to the ABApiClient singleton and relays the result to caller
 * lambdas through DeleteActivityCallback, which passes on a DeleteAccountResponse or the error
 * text unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.DeleteAccountResponse

class DeleteActivityInteractor {

    /**
     * Because it is marked suspend, callers need a coroutine or another suspend function; the
     * request may be null and is not checked.
     */
    suspend fun deleteActivity(
        abRequest: ABRequest?,
        successHandler: (DeleteAccountResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ABApiClient.getInstance().deleteAccount(abRequest, DeleteActivityCallback(successHandler, failureHandler))
    }


    class DeleteActivityCallback(
        private val onSuccess: (DeleteAccountResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.DeleteAccountCallback {
        override fun onDeleteAccountSuccess(response: DeleteAccountResponse?) {
            onSuccess.invoke(response)
        }

        override fun onDeleteAccountError(error: String?) {
            onFailure.invoke(error)
        }
    }
}
