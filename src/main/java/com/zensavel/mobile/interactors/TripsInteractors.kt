package com.zensavel.mobile.interactors

import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse

/*thin data layer interactor for trip related api calls */
@StabilityInferred(parameters = 0)
class TripsInteractors {
    /*
    thin data layer interactor for getTrips method in api client
     */
    suspend fun getTrips(
        abRequest: ABRequest, successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        // Each call wraps the two lambdas in a fresh listener and returns once the client call
        // returns; results arrive only through the handlers.
        ABApiClient.getInstance()
            .fetchFailureOrders(abRequest, TripResponseCallback(successHandler, failureHandler))
    }

    /*
   thin data layer interactor for getTrips method in api client
    */
    suspend fun getTripDetails(
        abRequest: ABRequest, successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        // Uses the same getTrips call as getTrips above, so only the callback wrapper tells the
        // two results apart.
        ABApiClient.getInstance()
            .fetchFailureOrders(abRequest, TripDetailsCallback(successHandler, failureHandler))
    }

    /*
   thin data layer interactor for getLatestTrips method in api client
    */
    suspend fun getTripsFromList(
        abRequest: ABRequest,
        responseCallback: (ABTripResponse) -> Unit,
        errorCallback: (String) -> Unit,
    ) {
        // The "fromTripList" tag is passed through to getLatestTrips unchanged and marks which
        // screen started the request.
        ABApiClient.getInstance()
            .getLatestTrips(abRequest, TripListCallback(responseCallback, errorCallback), "fromTripList")
    }

    /*
   thin data layer interactor for fetchFailureOrders method in api client (the unsuccessful
   bookings of the trips tab)
    */
    suspend fun getFailureTripsList(
        abRequest: ABRequest,
        responseCallback: (ABTripResponse) -> Unit,
        errorCallback: (String) -> Unit,
    ) {
        ABApiClient.getInstance()
            .fetchFailureOrders(abRequest, TripResponseCallback(responseCallback, errorCallback))
    }

    /*
     thin data layer interactor for getTripFaq method in api client
    */
    suspend fun getTripFaq(
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        // This calls getTripFaq and delivers its result as an
        // ABTripResponse.
        ABApiClient.getInstance().getTripFaq(TripFaqCallback(successHandler, failureHandler))
    }

    /*
        thin data layer interactor for refund status method in api client
         */
    suspend fun getRefundStatus(
        abRequest: ABRefundStatusRequest,
        successHandler: (ABRefundStatusResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        ABApiClient.getInstance()
            .fetchRefundStatus(abRequest, RefundStatusResultCallback(successHandler, failureHandler))
    }

    /*
 thin data layer interactor for verifyUpi method in api client
 */
    suspend fun verifyUpi(
        abRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        // This call goes through verifyUpi, so its success and error arrive through
        // UpiVerifyCallback.
        ABApiClient.getInstance().verifyUpi(abRequest, VerifyUpiCallback(successHandler, failureHandler))
    }
    /*
  thin data layer interactor for resendTicket method in api client
   */suspend fun resendTicket(
        abRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        // This call goes through resendTicket, so its success and error arrive through
        // LoginCallback2.
        ABApiClient.getInstance().resendTicket(abRequest, ResendTicketCallback(successHandler, failureHandler))
    }
    /*
  thin data layer interactor for cancelTicket method in api client
   */
    suspend fun cancelTicket(
        abRequest: ABRequest,
        successHandler: (CancelTicketResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        ABApiClient.getInstance()
            .cancelTicket(abRequest, CancelTicketCallback(successHandler, failureHandler))
    }
    /*
 thin data layer interactor for confirmCancelTicket method in api client
  */
    suspend fun confirmCancelTicket(
        abRequest: ABRequest,
        successHandler: (ConfirmCancelResponse) -> Unit,
        failureHandler: (String) -> Unit,
    ) {
        ABApiClient.getInstance()
            .confirmCancelTicket(abRequest, ConfirmCancelCallback(successHandler, failureHandler))
    }
    /**
     * Adapts the two lambdas to CancelTicketListener; each listener method forwards its argument
     * unchanged to one handler.
     */
    private class CancelTicketCallback(
        private val successHandler: (CancelTicketResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.CancelTicketListener {
        override fun onCancelTicketSuccess(response: CancelTicketResponse) {
            successHandler(response)
        }

        override fun onCancelTicketError(message: String) {
            failureHandler(message)
        }
    }

    /**
     * Forwards the CancelCallback result to the lambdas, so the confirm step reports through the
     * same success and failure shape as cancelTicket.
     */
    private class ConfirmCancelCallback(
        private val successHandler: (ConfirmCancelResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.CancelCallback {
        override fun onSuccess9(cancelResponse: ConfirmCancelResponse) {
            successHandler(cancelResponse)
        }

        override fun onError10(message: String) {
            failureHandler(message)
        }
    }

    /**
     * Maps the LoginCallback2 methods onto the success and failure lambdas one to one.
     */
    private class ResendTicketCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.LoginCallback2 {
        override fun onLoginSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onLoginFailure(message: String) {
            failureHandler(message)
        }
    }
    /**
     * Maps the UpiVerifyCallback methods onto the success and failure lambdas one to one.
     */
    private class  VerifyUpiCallback (
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.UpiVerifyCallback {
        override fun onUpiVerified(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onUpiVerifyError(message: String) {
            failureHandler(message)
        }
    }
    /**
     * Forwards TripCallback results unchanged; TripDetailsCallback below has the same body and is
     * kept as a separate type.
     */
    private class TripResponseCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) :
        ABApiClient.TripCallback {
        override fun onError(message: String) {
            failureHandler(message)
        }

        override fun onSuccess(response: ABTripResponse) {
            successHandler(response)
        }
    }

    private class TripDetailsCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) :
        ABApiClient.TripCallback {
        override fun onError(message: String) {
            failureHandler(message)
        }

        override fun onSuccess(response: ABTripResponse) {
            successHandler(response)
        }
    }
    /**
     * Adapts TripListener, whose method names differ from TripCallback, to the same pair of
     * lambdas.
     */
    private class TripListCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) :
        ABApiClient.TripListener {
        override fun onTripSuccess(response: ABTripResponse) {
            successHandler(response)
        }

        override fun onTripError(message: String) {
            failureHandler(message)
        }
    }

    /**
     * Adapts TripFaqListener, whose methods end in B, to the trip success and failure lambdas.
     */
    private class TripFaqCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) :
        ABApiClient.TripFaqListener {
        override fun onTripSuccessB(response: ABTripResponse) {
            successHandler(response)
        }

        override fun onTripErrorB(message: String) {
            failureHandler(message)
        }
    }
    /**
     * Passes the refund status response or error message straight to the matching lambda.
     */
    private class RefundStatusResultCallback(
        private val successHandler: (ABRefundStatusResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) :
        ABApiClient.RefundStatusCallback {
        override fun onRefundStatusSuccess(response: ABRefundStatusResponse) {
            successHandler(response)
        }

        override fun onRefundStatusError(message: String) {
            failureHandler(message)
        }
    }
}
