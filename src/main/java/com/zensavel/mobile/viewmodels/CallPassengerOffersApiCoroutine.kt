/*
 * Requests passenger offers through GetPassengerOffersInteractor. Both callbacks store the offers,
 * or null, on the view model, and the scope is handed only to the success callback.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.interactors.GetPassengerOffersInteractor
import kotlinx.coroutines.CoroutineScope

class CallPassengerOffersApiCoroutine (
    private val scope: CoroutineScope,
    private val request : ABServiceRequest,
    private val model: ABPassengerInfoFragmentViewModel) {

    suspend fun run() {
        GetPassengerOffersInteractor().fetchPassengerOffers(
            request,
            PassengerOffersSuccessCallback(scope, model),
            PassengerOffersErrorCallback(model))
    }
}
