/*
 * Connects three server calls in the cancel-ticket flow to ABApiClient: cancelling a ticket,
 * loading hire-bus booking details and loading pre-cancel trip FAQs. Each public method wraps the
 * caller's success and failure lambdas in a small callback object that matches the listener
 * interface ABApiClient asks for. Each callback then forwards one outcome to one lambda. The
 * methods keep no state between calls, so they can run in any order. Unlike the methods in
 * ABLoginInteractor, they are not suspend functions and can be called outside a coroutine.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse

class ABCancelTicketFragmentInteractor {
    /**
     * Executes cancel-ticket API call.
     */
    fun cancelTicket(
        abRequest: ABRequest,
        successHandler: (CancelTicketResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // cancelTicket and fetchBookingInfo take the same ABRequest type, so the ABApiClient
        // method chosen here is the only thing that decides which server action runs.
        ABApiClient.getInstance().cancelTicket(
            abRequest,
            CancelTicketCallback(successHandler, failureHandler)
        )
    }

    /**
     * Fetches hire-bus booking info used by the cancel-ticket flow.
     */
    fun fetchBookingInfo(
        abRequest: ABRequest,
        successHandler: (ABHireBusBookingInfoResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The booking details come from fetchHireBusCancelDetails and arrive through the
        // HireBusBookingListenerC interface, whose methods end in a C suffix.
        ABApiClient.getInstance().fetchHireBusCancelDetails(
            abRequest,
            BookingInfoCallback(successHandler, failureHandler)
        )
    }

    /**
     * Fetches the pre-cancel trip FAQs.
     */
    fun fetchTripFaq(
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Only the handlers come from the caller here; no request object shapes this call.
        ABApiClient.getInstance().getTripFaq(
            TripCallback(successHandler, failureHandler)
        )
    }

    /**
     * Callback implementation for cancel-ticket API response.
     */
    class CancelTicketCallback(
        private val successHandler: (CancelTicketResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.CancelTicketListener {
        override fun onCancelTicketError(error: String) {
            failureHandler(error)
        }

        override fun onCancelTicketSuccess(response: CancelTicketResponse) {
            successHandler(response)
        }
    }

    /**
     * Callback implementation for booking-info API response.
     */
    class BookingInfoCallback(
        private val successHandler: (ABHireBusBookingInfoResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.HireBusBookingListenerC {
        /**
         * A successful reply is handed on as the ABHireBusBookingInfoResponse itself, with no
         * copying or filtering.
         */
        override fun onHireBusBookingSuccessC(response: ABHireBusBookingInfoResponse) {
            successHandler(response)
        }

        override fun onHireBusBookingErrorC(error: String) {
            failureHandler(error)
        }

    }

    /**
     * Callback implementation for trip-details API response.
     */
    class TripCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ABApiClient.TripFaqListener {
        override fun onTripSuccessB(response: ABTripResponse) {
            successHandler(response)
        }

        /**
         * The error string reaches failureHandler unchanged.
         */
        override fun onTripErrorB(error: String) {
            failureHandler(error)
        }
    }

}
