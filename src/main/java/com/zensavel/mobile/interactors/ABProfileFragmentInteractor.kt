/*
 * Routes profile screen actions to ABApiClient: logout, email and mobile changes, profile fetch
 * and profile update. Each call wraps the caller's success and failure lambdas in a new adapter.
 * Each response type reaches only its matching success handler, and every failure arrives as a
 * String. No method checks its argument, so nulls reach the client as given.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

/**
 * Each method wraps one ABApiClient call.
 */
class ABProfileFragmentInteractor {

    /**
     * This logout uses the same ABBaseResponse and BaseResponseListenerB as the roulette logout,
     * but wraps the handlers in ProfileBaseCallback.
     */
    fun logout(
        model: ABBaseModel?,
        successHandler: (ABBaseResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().logout(model, ProfileBaseCallback(successHandler, failureHandler))
    }

    /**
     * changeEmailId and changeMobileNumber both succeed with ABLoginResponse, yet they go through
     * different listener interfaces, so each needs its own adapter.
     */
    fun changeEmailId(
        request: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().changeEmailId(request, ProfileLoginCallback(successHandler, failureHandler))
    }

    fun changeMobileNumber(
        request: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().changeMobileNumber(request, ProfileRefreshCallback(successHandler, failureHandler))
    }

    fun fetchProfile(
        request: ABRequest?,
        successHandler: (ABProfileResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().getProfile(request, ProfileFetchCallback(successHandler, failureHandler))
    }

    /**
     * updateProfile is the only method that takes ABProfileRequest and yields
     * ABUpdateProfileResponse.
     */
    fun updateProfile(
        request: ABProfileRequest?,
        successHandler: (ABUpdateProfileResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().updateProfile(request, ProfileUpdateCallback(successHandler, failureHandler))
    }
}
