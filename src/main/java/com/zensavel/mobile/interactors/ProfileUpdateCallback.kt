/*
 * Adapts UpdateProfileCallback for updateProfile, sending the ABUpdateProfileResponse from
 * onProfileUpdated to successHandler and the String from onProfileUpdateError to failureHandler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

class ProfileUpdateCallback(
    private val successHandler: (ABUpdateProfileResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.UpdateProfileCallback {
    override fun onProfileUpdated(response: ABUpdateProfileResponse) {
        successHandler(response)
    }

    override fun onProfileUpdateError(error: String) {
        failureHandler(error)
    }
}
