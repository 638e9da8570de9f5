/*
 * Wraps the OTP and sign-in calls of ABApiClient behind lambda-based methods. Each method builds a
 * new adapter from its two handlers and passes it, with the request, to the instance returned by
 * ABApiClient.getInstance(). Results never come back as return values: they reach the caller only
 * through successHandler or failureHandler, and failures arrive as a String.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest

class ABOTPInteractor {

    /**
     * Every method here is suspend, so callers must invoke it from a coroutine or another suspend
     * function. Except in resendOtp, the request is forwarded as given, including null.
     */
    suspend fun verifyOtp(
        loginRequest: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().confirmOtp(loginRequest, OtpVerifyCallback(successHandler, failureHandler))
    }

    suspend fun requestOtpOnCall(
        loginRequest: ABBaseModel?,
        successHandler: (ABBaseResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().requestOtpOnCall(loginRequest, OtpBaseCallback(successHandler, failureHandler))
    }

    suspend fun requestLogin(
        loginRequest: LoginRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().sendOtp(loginRequest, OtpLoginCallback(successHandler, failureHandler))
    }

    suspend fun resendOtp(
        loginRequest: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The !! throws NullPointerException on a null request before the client is called, so
        // neither handler runs in that case.
        ABApiClient.getInstance().resendOtpByLoginKey(loginRequest!!, OtpResendCallback(successHandler, failureHandler))
    }

    suspend fun signIn(
        loginRequest: ABRequest?,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ABApiClient.getInstance().signIn(loginRequest, OtpGenerateCallback(successHandler, failureHandler))
    }

}
