/*
 * Applies the result of a flight authentication call to shared app state: a successful response
 * saves its non-blank keys into the AppPreferences singleton, and only then is the landing type
 * posted, so the keys are stored before observers are notified.
 */
package com.zensavel.mobile.view.screens.TripMode

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.AppPreferences

/**
 * Callback for the flight auth request; landingType is handed on unchanged to primaryLiveData on success or
 * to callAuthTokenProvided on error.
 */
class AuthResultCallback(
    private val model: TravelDashboardViewModel,
    private val landingType: String
) : ABApiClient.FlightAuthCallback {
    override fun onFlightAuthSuccess(request: ABFlightAuthenticationRequest?) {
        // A null request or a status other than "Success", compared ignoring case, is dropped
        // silently: no key is saved, nothing is posted and the error path does not run.
        request?.let { response ->
            if(equalsIgnoreCase(response.status,"Success")){
                // A null or blank value keeps the previously stored key rather than clearing it.
                if(!response.metro.isNullOrBlank())
                    AppPreferences.getInstance().metroAuthKey = response.metro
                if(!response.airport.isNullOrBlank())
                    AppPreferences.getInstance().airportAuthKey = response.airport
                if(!response.authorization_code.isNullOrBlank())
                    AppPreferences.getInstance().jalronoAuthKey = response.authorization_code
                model.primaryLiveData.postValue(landingType)
            }
        }
    }

    override fun onFlightAuthError(error: String?) {

        model.callAuthTokenProvided(landingType)
    }


}
