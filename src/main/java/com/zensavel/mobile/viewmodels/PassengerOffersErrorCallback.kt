/*
 * Sets the view model's passenger offers to null whenever the offers request fails. The error
 * message is not used.
 */
package com.zensavel.mobile.viewmodels

class PassengerOffersErrorCallback(
    private val model: ABPassengerInfoFragmentViewModel
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        handleOffersError(errorMessage)
    }

    private fun handleOffersError(errorMessage: String?) {
        model.setPassengerOffers(null)
    }
}
