package com.zensavel.mobile.viewmodels

/**
 * It holds no model, so a failed call leaves the screen state as it was.
 */
class CustomerCredErrorCallback: (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        handleCustomerError(errorMessage)
    }

    // Errors from the customer data call are ignored.
    private fun handleCustomerError(errorMessage: String?) {

    }
}
