/*
 * Derives a client auth token from a customer data reply and stores it on the view model. A reply
 * is used only when its status equals "Success", ignoring case. Where the token comes from depends
 * on whether AppPreferences holds a user. Passengers are refreshed only after a token is set and
 * the model reports both isCredAvailabletoPay and isCredEligibleToCall. Every other outcome,
 * including an exception, calls updateState with false and an empty string.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.GetCustomerResponse
import com.zensavel.mobile.utils.AppPreferences

class CustomerCredSuccessCallback(
    private val model: ABPassengerInfoFragmentViewModel
) : (GetCustomerResponse?) -> Unit {

    override fun invoke(param: GetCustomerResponse?) {
        handleCustomerResponse(param)
    }

    private fun handleCustomerResponse(it: GetCustomerResponse?) {
        try {
            it.let { response ->
                if (response != null && response.getStatus() != null && it!!.getStatus()
                        .equals("Success", true)
                ) {

                    // With no stored user, the token comes from the Dortarix client auth token. With
                    // a user, it comes from the response id.
                    if(AppPreferences.getInstance().getUser() == null) {

                        // Each link in the chain is null-checked, and the token must also be
                        // non-empty. An empty token falls to the else branch, the same as a
                        // missing one.
                        if (response.getResponse()!= null &&
                            response.getResponse().getDortarix() != null &&
                            response.getResponse().getDortarix().getClient_auth_token() != null
                            && !response.getResponse().getDortarix().getClient_auth_token()
                                .equals("", true)) {
                            val clientAuthToken = response.getResponse().getDortarix().getClient_auth_token()
                            model.setClientAuthToken(clientAuthToken)
                            // The token is stored before these checks, so it stays on the model
                            // even when no refresh follows.
                            if(model.isCredAvailabletoPay() && model.isCredEligibleToCall()) {
                                ABPassengerInfoFragmentViewModel.refreshPassengers(model)
                            }
                        } else {
                            ABPassengerInfoFragmentViewModel.updateState(model, false, "")
                        }
                    } else if (response.getResponse()!= null &&
                        response.getResponse().getId() != null && !response.getResponse().getId().equals("", true)) {
                        val clientAuthToken = response.getResponse().getId()
                        model.setClientAuthToken(clientAuthToken)
                        if(model.isCredAvailabletoPay() && model.isCredEligibleToCall()) {
                            ABPassengerInfoFragmentViewModel.refreshPassengers(model)
                        }
                    } else {
                        ABPassengerInfoFragmentViewModel.updateState(model,false, "")
                    }
                } else {
                    ABPassengerInfoFragmentViewModel.updateState(model,false, "")
                }
            }
        } catch (e: Exception) {
            ABPassengerInfoFragmentViewModel.updateState(model,false, "")
            e.printStackTrace()
        }
    }
}
