/*
 * Adapts PassengerListenerB for loadPassengers, relaying onPassengerSuccessB responses and
 * onPassengerErrorB messages unchanged to the matching lambda. It differs from
 * PassengersAltCallback only in the interface it implements.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerResponse

class PassengersCallback(
    private val successHandler: (ABPassengerResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.PassengerListenerB {
    override fun onPassengerSuccessB(response: ABPassengerResponse) {
        successHandler(response)
    }

    override fun onPassengerErrorB(error: String) {
        failureHandler(error)
    }
}
