/*
 * Handles a failed account deletion by logging the failure event on the DeleteViewModel, then
 * showing the error text if there is any.
 */
package com.zensavel.mobile.viewmodels

internal class DeleteAccountErrorHandler(private val model: DeleteViewModel) : Function1<String?, Unit> {
    override fun invoke(errorMessage: String?) {
        // The catch also covers trackUserEvent throwing, for example when no user is stored, and
        // the message is then skipped.
        try {
            model.trackUserEvent("delete_account_fail")
            if (errorMessage != null) {
                model.messageState.value = errorMessage
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
