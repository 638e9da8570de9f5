/*
 * Adapts ProfileCallback for fetchProfile, passing the ABProfileResponse from onProfileSuccess to
 * successHandler and the message from onProfileError to failureHandler, both unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABProfileResponse

class ProfileFetchCallback(
    private val successHandler: (ABProfileResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ABApiClient.ProfileCallback {
    override fun onProfileError(error: String) {
        failureHandler(error)
    }

    override fun onProfileSuccess(response: ABProfileResponse) {
        successHandler(response)
    }
}
