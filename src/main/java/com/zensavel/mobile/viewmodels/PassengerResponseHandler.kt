/*
 * Handles a fetched passenger list. It posts the response as ApiResult.Success on fetchResponse
 * and, when the list has entries, hands it to syncPassengers. A null response posts nothing, and a
 * null or empty list skips the save and the reload.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class PassengerResponseHandler(private val viewModel: ABPassengersActivityViewModel) : (ABPassengerResponse?) -> Unit {
    override fun invoke(response: ABPassengerResponse?) {
        if (response != null) {
            viewModel.fetchResponse.postValue(ApiResult.Success(response))
            if (!response.passengers.isNullOrEmpty()) {
                // Store the fetched passengers, then reload them whatever the save result
                viewModel.syncPassengers(response.passengers) {
                    viewModel.loadPassengersFromDb()
                }
            }
        }
    }
}
