/*
 * Groups several network calls on the ABApiClient singleton: fetching and managing passengers,
 * fetching ticket details, resending a ticket, the saveUpi call and rating a transaction. Each
 * public method wraps its two lambdas in a nested adapter that implements the listener interface
 * that client method takes, and the adapter passes the response or error text on unchanged.
 * getPassengers and resendTicket require a non-null request, while the other methods pass null
 * through. No state is kept between calls.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse

class AbTicketBookInteractor {

    fun getPassengers(
        request: ABRequest?,
        successHandler: (ABPassengerResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // The !! throws NullPointerException for a null request before the client is reached, so
        // neither handler runs in that case and callers must check first.
        ABApiClient.getInstance().getPassengers(request!!, GetPassengersCallback(successHandler, failureHandler))
    }

    fun getTicket(
        request: GetTicketRequest?,
        successHandler: (GetTicketResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Unlike the passenger calls, this one takes a GetTicketRequest, and a null request is
        // passed on to the client unchecked.
        ABApiClient.getInstance().getTicketDetails(request, TicketBookGetTicketCallback(successHandler, failureHandler))
    }

    fun managePassengers(
        request: ABRequest?,
        successHandler: (ABPassengerResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Uses PassengerListCallback rather than the PassengerListenerB that getPassengers uses,
        // though both deliver an ABPassengerResponse.
        ABApiClient.getInstance().managePassengers(request, ManagePassengersCallback(successHandler, failureHandler))
    }

    fun resendTicket(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Has the same non-null precondition as getPassengers: a null request throws here and no
        // handler is called.
        ABApiClient.getInstance().resendTicket(request!!, ResendTicketCallback(successHandler, failureHandler))
    }

    fun saveUpi(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Makes the same client call, with the same adapter shape, as
        // ABUPIVerifyActivityInteractor.saveUpi; the nested SaveUpiCallback here is a separate
        // class with the same name.
        ABApiClient.getInstance().saveUpi(request, SaveUpiCallback(successHandler, failureHandler))
    }

    fun rateTransaction(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Reports through RateTransactionCallback, which implements the same LoginCallback2
        // interface as the adapter resendTicket uses.
        ABApiClient.getInstance().rateTransaction(request, RateTransactionCallback(successHandler, failureHandler))
    }

    class GetPassengersCallback(
        private val onSuccess: (ABPassengerResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.PassengerListenerB {
        override fun onPassengerSuccessB(response: ABPassengerResponse?) {
            onSuccess.invoke(response)
        }

        override fun onPassengerErrorB(error: String?) {
            onFailure.invoke(error)
        }
    }

    class TicketBookGetTicketCallback(
        private val onSuccess: (GetTicketResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.TicketCallback {
        override fun onSuccess4(response: GetTicketResponse?) {
            onSuccess.invoke(response)
        }

        override fun onError(error: String?) {
            onFailure.invoke(error)
        }
    }

    class ManagePassengersCallback(
        private val onSuccess: (ABPassengerResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.PassengerListCallback {
        override fun onPassengerSuccess(response: ABPassengerResponse?) {
            onSuccess.invoke(response)
        }

        override fun onPassengerError(error: String?) {
            onFailure.invoke(error)
        }
    }

    /**
     * LoginCallback2 adapter. RateTransactionCallback below has the same body, and both classes
     * are kept so each method keeps its own callback type.
     */
    class ResendTicketCallback(
        private val onSuccess: (ABLoginResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.LoginCallback2 {
        override fun onLoginSuccess(response: ABLoginResponse?) {
            onSuccess.invoke(response)
        }

        override fun onLoginFailure(error: String?) {
            onFailure.invoke(error)
        }
    }

    /**
     * Shares its simple name with ABUPIVerifyActivityInteractor.SaveUpiCallback, so code outside
     * either class needs the outer class prefix to tell them apart.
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

    class RateTransactionCallback(
        private val onSuccess: (ABLoginResponse?) -> Unit,
        private val onFailure: (String?) -> Unit
    ) : ABApiClient.LoginCallback2 {
        override fun onLoginSuccess(response: ABLoginResponse?) {
            onSuccess.invoke(response)
        }

        override fun onLoginFailure(error: String?) {
            onFailure.invoke(error)
        }
    }
}
