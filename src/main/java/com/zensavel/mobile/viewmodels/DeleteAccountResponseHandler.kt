/*
 * Handles the delete-account reply: any status other than "success" logs a failure event, and a
 * non-empty message is pushed to the view model's message state.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.DeleteAccountResponse

internal class DeleteAccountResponseHandler(private val model: DeleteViewModel) : Function1<DeleteAccountResponse?, Unit> {
    override fun invoke(response: DeleteAccountResponse?) {
        try {
            // A null response makes null.equals("success") false, so it also counts as a failure.
            if (!response?.status.equals("success")) {
                model.trackUserEvent("delete_account_fail")
            }
            if (!response?.message.isNullOrEmpty()) {
                model.messageState.value = response?.message.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
