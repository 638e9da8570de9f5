/*
 * Adapts three account calls on ABApiClient, password login, OTP sending and mobile number update,
 * to a success-and-failure lambda style. Each suspend method wraps the lambdas in a callback class
 * for the listener type ABApiClient requires, then starts the call. Results come back only through
 * those lambdas. PasswordLoginCallback and RequestLoginCallback implement the same LoginCallback2
 * interface and forward in the same way. OtpLoginCallback implements LoginResultListenerG, whose
 * methods carry a G suffix. All three paths deliver an ABLoginResponse on success.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest

class ABLoginInteractor {
    /**
     * Executes login request.
     */
    suspend fun loginWithPassword(
        loginRequest: LoginRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Because this method is marked suspend, it can only be called from a coroutine or another
        // suspend function. Its outcome arrives through the handlers, not as a return value.
        ABApiClient.getInstance().login(
            loginRequest,
            PasswordLoginCallback(successHandler, failureHandler)
        )
    }

    /**
     * Executes OTP login request.
     */
    suspend fun loginWithOtp(
        loginRequest: LoginRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // loginWithOtp calls sendOtp, not login. It takes the same LoginRequest type, but the
        // reply comes back through LoginResultListenerG.
        ABApiClient.getInstance().sendOtp(
            loginRequest,
            OtpLoginCallback(successHandler, failureHandler)
        )
    }

    /**
     * Executes the mobile number update built from an ABRequest.
     */
    suspend fun updateMobileNumber(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // This calls updateMobileNumber, and its reply still arrives as an
        // ABLoginResponse.
        ABApiClient.getInstance().updateMobileNumber(
            loginRequest,
            RequestLoginCallback(successHandler, failureHandler)
        )
    }

    /**
     * Callback implementation for login API response.
     */
    class PasswordLoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginCallback2 {

        override fun onLoginSuccess(ABLoginResponse: ABLoginResponse) {
            successHandler(ABLoginResponse)
        }

        override fun onLoginFailure(error: String) {
            failureHandler(error)
        }
    }

    /**
     * Callback implementation for OTP-login API response.
     */
    class OtpLoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginResultListenerG {

        override fun onLoginSuccessG(loginResponse: ABLoginResponse) {
           successHandler(loginResponse)
        }
        /**
         * The error text reaches failureHandler unchanged, so the caller sees exactly what
         * ABApiClient reports.
         */
        override fun onLoginErrorG(error: String) {
            failureHandler(error)
        }
    }

    /**
     * Callback implementation for request-login API response.
     */
    class RequestLoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginCallback2 {

        /**
         * Forwards the reply exactly as PasswordLoginCallback does, even though this callback
         * serves updateMobileNumber.
         */
        override fun onLoginSuccess(resultParse: ABLoginResponse) {
            successHandler(resultParse)
        }

        override fun onLoginFailure(error: String) {
            failureHandler(error)
        }
    }
}
