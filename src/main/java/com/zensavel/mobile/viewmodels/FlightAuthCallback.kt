/*
 * Handles the outcome of a flight authentication request for the main view model. On a Success
 * response it copies each non-blank key into the AppPreferences singleton and then posts the
 * constructor's token to fetchUrlLiveData. On an error it passes the same token back through
 * callAuthTokenProvided.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.utils.AppPreferences

class FlightAuthCallback internal constructor(
    private val viewModel: MainActivityViewModel,
    private val token: String?,
) : ABApiClient.FlightAuthCallback {
    /**
     * The error message is dropped; only the token captured at construction is passed on.
     */
    override fun onFlightAuthError(message: String?) {
        viewModel.callAuthTokenProvided(token)
    }

    override fun onFlightAuthSuccess(flightAuthenticationRequest : ABFlightAuthenticationRequest?) {
        if (flightAuthenticationRequest != null) {
            if (flightAuthenticationRequest.status.equals("Success", ignoreCase = true)) {
                // A null or blank key leaves the stored value unchanged, so a partial response
                // overwrites only the keys it carries.
                if (flightAuthenticationRequest.metro != null && flightAuthenticationRequest.metro!!.isNotBlank()) {
                    AppPreferences.getInstance().metroAuthKey = flightAuthenticationRequest.metro
                }
                if (flightAuthenticationRequest.airport != null && flightAuthenticationRequest.airport!!.isNotBlank()) {
                    AppPreferences.getInstance().airportAuthKey =
                        flightAuthenticationRequest.airport
                }
                if (flightAuthenticationRequest.authorization_code != null && flightAuthenticationRequest.authorization_code!!.isNotBlank()) {
                    AppPreferences.getInstance().setJalronoAuthKey(flightAuthenticationRequest.authorization_code)
                }
                // The token is posted only after the key writes. A null or non-Success response
                // posts nothing.
                viewModel.fetchUrlLiveData.postValue(token)
            }
        }
    }
}
