/*
 * Pairs the two passenger calls on ABApiClient with adapters that turn the client's listener
 * callbacks into the given lambdas. Loading and submitting use different listener types but both
 * deliver ABPassengerResponse on success.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABPassengersActivityInteractor {

    fun loadPassengers(
        request: ABRequest?,
        successHandler: (ABPassengerResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // A null request throws NullPointerException here and no handler is called, whereas
        // submitPassengers forwards null unchanged.
        ABApiClient.getInstance().getPassengers(request!!, PassengersCallback(successHandler, failureHandler))
    }

    fun submitPassengers(
        request: ABRequest?,
        successHandler: (ABPassengerResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().managePassengers(request, PassengersAltCallback(successHandler, failureHandler))
    }
}
