/*
 * Requests customer data through GetCustomerDataForCredInteractor. A success reply may set the
 * model's client auth token and refresh passengers, and errors go to a callback that does nothing.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.interactors.GetCustomerDataForCredInteractor

class CallGetCustomerDataForCredApiCoroutine (
    private val request : ABCustomerInfoRequest,
    private val model: ABPassengerInfoFragmentViewModel) {

    suspend fun run() {
        GetCustomerDataForCredInteractor().fetchCustomerDataForCred(
            request,
            CustomerCredSuccessCallback(model),
            CustomerCredErrorCallback())
    }
}
