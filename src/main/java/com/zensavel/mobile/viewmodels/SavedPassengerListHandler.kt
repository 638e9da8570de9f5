/*
 * Success callback for the saved-passenger request. Only when the status is "Success", in any
 * case, and the list is non-null does it hand the list to the view model; a null response does
 * nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPassengerResponse

/**
 * Success callback for the saved-passenger call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class SavedPassengerListHandler(
    private val model: ABPassengerInfoFragmentViewModel
) : (ABPassengerResponse?) -> Unit {
    override fun invoke(response: ABPassengerResponse?) {
        if (response?.status.equals("Success", ignoreCase = true)) {
            response?.passengersList?.let { model.populatePassengers(it) }
        }
    }
}
