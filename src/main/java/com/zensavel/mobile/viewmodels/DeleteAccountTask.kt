/*
 * Runs one delete-account request through a new DeleteActivityInteractor, sending replies and
 * errors to handlers that update the same DeleteViewModel.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.DeleteActivityInteractor

internal class DeleteAccountTask(private val deleteRequest: ABRequest, private val model: DeleteViewModel) {
    public suspend fun run() {
        DeleteActivityInteractor().deleteActivity(
            deleteRequest,
            DeleteAccountResponseHandler(model),
            DeleteAccountErrorHandler(model)
        )
    }
}
