package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

/**
 * Interactor for the API call that updates the user profile.
 */
class ABUpdateProfileInteractor {

    /**
     * Executes a network request to update the profile information.
     *
     * @param request The ABProfileRequest containing updated profile details.
     * @param successHandler Callback invoked with the ABUpdateProfileResponse upon successful update.
     * @param failureHandler Callback invoked with an error message string on failure.
     */
    fun updateProfile(request: ABProfileRequest?,
                      successHandler: (ABUpdateProfileResponse?) -> Unit,
                      failureHandler: (String?) -> Unit) {
        // An anonymous object is enough here because the callback is used only for this call; it
        // holds the handlers until ABApiClient responds.
        ABApiClient.getInstance().updateProfile(request, object : ABApiClient.UpdateProfileCallback {
            
            override fun onProfileUpdated(response: ABUpdateProfileResponse?) {
                successHandler.invoke(response)
            }

            // The error text is passed through as given and may be null.
            override fun onProfileUpdateError(error: String?) {
                failureHandler.invoke(error)
            }
        })
    }
}
