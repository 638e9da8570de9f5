/*
 * Adapts PassengerListCallback for submitPassengers: onPassengerSuccess hands the
 * ABPassengerResponse to successHandler, and onPassengerError hands the message to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerResponse

class PassengersAltCallback(
    private val successHandler: (ABPassengerResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.PassengerListCallback {
    override fun onPassengerError(error: String) {
        failureHandler(error)
    }

    override fun onPassengerSuccess(response: ABPassengerResponse) {
        successHandler(response)
    }
}
