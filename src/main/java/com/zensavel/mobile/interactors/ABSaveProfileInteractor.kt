/*
 * Sends a save-profile request through ABApiClient and relays the ABLoginResponse or the error
 * String to the caller's lambdas. Because saveProfile is suspend, it must be called from a
 * coroutine.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABSaveProfileInteractor {

    suspend fun saveProfile(
        loginRequest: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().saveProfile(loginRequest, SaveProfileCallback(successHandler, failureHandler))
    }
}
