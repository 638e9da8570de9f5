/*
 * Wraps the UPI save and verify calls of the ABApiClient singleton so that callers supply success
 * and failure lambdas. Each method builds its own nested adapter because saveUpi and verifyUpi
 * take different listener interfaces, though both deliver an ABLoginResponse on success. The
 * adapters pass values on unchanged and keep no other state.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABUPIVerifyActivityInteractor {

    fun saveUpi(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Nothing is returned; the outcome reaches the caller only through SaveUpiCallback.
        ABApiClient.getInstance().saveUpi(request, SaveUpiCallback(successHandler, failureHandler))
    }

    fun verifyUpi(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ABApiClient.getInstance().verifyUpi(request, VerifyUpiCallback(successHandler, failureHandler))
    }

    /**
     * Implements LoginResultListenerR, the same interface that
     * AbTicketBookInteractor.SaveUpiCallback uses for the same client call.
     */
    class SaveUpiCallback(
        private val onSuccess: (ABLoginResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.LoginResultListenerR {
        override fun onLoginSuccessR(response: ABLoginResponse?) {
            onSuccess.invoke(response)
        }

        override fun onLoginErrorR(error: String?) {
            onFailure.invoke(error)
        }
    }

    /**
     * Bridges ABApiClient.UpiVerifyCallback (the callback verifyUpi takes) to the lambdas.
     */
    class VerifyUpiCallback(
        private val onSuccess: (ABLoginResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.UpiVerifyCallback {
        override fun onUpiVerified(response: ABLoginResponse?) {
            onSuccess.invoke(response)
        }

        override fun onUpiVerifyError(error: String?) {
            onFailure.invoke(error)
        }
    }
}
