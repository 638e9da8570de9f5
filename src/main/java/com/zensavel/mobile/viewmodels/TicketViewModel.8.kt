/*
 * Sends a ticket request built from the payment, passenger and search state, and stores a returned
 * ticket as a trip with one passenger row per traveller. submitTicketRequest reads
 * paymentResponse, paymentRequest, passengerDetailsList, onwardJourneySearchData and primeId, then
 * hands the request to loadTicket. saveTripFromTicket copies a GetTicket into an ABTrip, saves it,
 * and then saves TripPassengers rows tied to it by PNR. It also falls back to
 * onwardJourneySearchData for the route ids and takes the dropping place from there. The lateinit
 * fields must be assigned before the methods that use them run.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

// Builds a ticket request from the current payment data and turns a fetched ticket into a saved
// trip and its passengers.
class TicketViewModel(app: Application) : AndroidViewModel(app) {


    /**
     * Lateinit, so updateSearchBundle throws UninitializedPropertyAccessException if it runs
     * before this is assigned.
     */
    private lateinit var confirmationData: ABConfirmationActivityViewModelData
    /**
     * Needed by saveTripFromTicket to map a ticket's layouttype to the trip's bus type; it must be
     * set before that call.
     */
    private lateinit var sessionManager: AppPreferences
    /**
     * Kept so string resources (true/false flags, the trip type label) can be resolved without an
     * Activity context.
     */
    private val application: Application = app
    private var paymentReference: String? = null

    /**
     * Does nothing when paymentResponse is null, so no request is sent until a payment result
     * exists.
     */
    fun submitTicketRequest() {
        if (paymentResponse != null) {
            // Fields left unset here keep whatever default GetTicketRequest gives them.
            val request = GetTicketRequest()

            if(paymentResponse?.rtn_api != null) {
                request.rtn_api = paymentResponse?.rtn_api
            }

            // A missing flag is sent as "0" rather than null.
            if(paymentRequest?.abhiprimecheck != null) {
                request.abhiprimecheck = paymentRequest?.abhiprimecheck
            } else{
                request.abhiprimecheck = "0"
            }

            if(paymentRequest?.precancelcheck != null) {
                request.precancelcheck = paymentRequest?.precancelcheck
            } else{
                request.precancelcheck = "0"
            }


            request.order_id = paymentResponse?.order_id
            request.api = paymentResponse?.api

            // Contact details come from the first passenger entry only.
            request.emailId = passengerDetailsList?.get(0)?.email
            request.phonenum = passengerDetailsList?.get(0)?.mobilenumber

            request.insuranceCheck = paymentRequest?.insuranceCheck

            // Route ids are copied only when the search data has them.
            if(onwardJourneySearchData?.sourceId != null) {
                request.sourceid = onwardJourneySearchData?.sourceId
            }

            if(onwardJourneySearchData?.destinationId != null) {
                request.destinationid = onwardJourneySearchData?.destinationId
            }

            // An empty primeId is not sent.
            if(primeId.isNotEmpty()) request.primeId = primeId

            // This runs after the copy from paymentRequest, so the isPrimeSwitch() result is the
            // abhiprimecheck value that goes out.
            if (isPrimeSwitch()) {
                request.abhiprimecheck = "1"
            } else {
                request.abhiprimecheck = "0"
            }

            // The flag is sent as the text of the set_true or set_false string resource, not as a
            // boolean.
            if (isEnabledWhatsApp()) {
                request.isEnabledWhatsApp = application.getString(R.string.set_true)
            } else {
                request.isEnabledWhatsApp = application.getString(R.string.set_false)
            }

            loadTicket(request)
        }

    }

    /**
     * Converts the ticket field by field, saves the trip first, then saves each passenger. Missing
     * text fields mostly become a single space, but assuredCancelAmount and reportingTime become
     * an empty string.
     */
    fun saveTripFromTicket(getTicket: GetTicket) {
        val trip = ABTrip()
        // Coordinates are copied only when non-empty, so an empty string keeps the trip's default.
        if(getTicket.bpLatLong?.isNotEmpty() == true) trip.bpLatLong = getTicket.bpLatLong
        if(getTicket.dpLatLong?.isNotEmpty() == true) trip.dpLatLong = getTicket.dpLatLong
        // Turns "dd-MM-yyyy" text into "dd-MMM-yyyy", where Locale.US makes the month a
        // three-letter English abbreviation. This goes through the shared myCal, which keeps the
        // parsed date afterwards.
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        try {
            myCal.time = format.parse(getTicket.journeyDate)
            val myFormat = "dd-MMM-yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.US)
            trip.journeyDate = sdf.format(myCal.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            trip.journeyDate = getTicket.journeyDate
        }

        trip.type = application.getString(R.string.upcoming)
        trip.landmark = getTicket.landmark ?: " "
        trip.droppingLandmark = getTicket.droppingLandmark ?: " "
        trip.assuredCancelAmount = getTicket.assuredCancelAmount ?: ""
        trip.boardingPlace = getTicket.boarding_At ?: " "
        trip.boardingTime = getTicket.departure_Time ?: " "
        trip.boardingTimeTwfFormat = getTicket.departureTimeTwfFormat ?: " "

        if (getTicket.layouttype != null) {
            trip.busType = sessionManager.identity(getTicket.layouttype)
        } else {
            trip.busType = " "
        }
        trip.source = getTicket.from ?: " "
        trip.destination = getTicket.to ?: " "
        trip.name = getTicket.passenger1 ?: " "
        trip.operatorName = getTicket.operator_Name ?: " "
        trip.startTime = getTicket.departure_Time ?: " "
        trip.totalAmount = getTicket.fare ?: " "
        trip.ticketNo = getTicket.pnr ?: " "
        trip.downloadTicketBus = getTicket.downloadTicket ?: " "
        trip.downloadTicketBus = getTicket.downloadTicketNew ?: " "

        trip.shareWhatsappText = getTicket.shareWhatsappText ?: " "

        trip.selectedSeats = getTicket.selectedSeats ?: " "
        trip.phone_number = getTicket.custPhoneNumber ?: " "

        // The ticket's own route ids win, and the onward search ids fill in when the ticket has
        // none.
        if (getTicket.sourceid != null) {
            trip.sourceId = getTicket.sourceid
        } else {
            trip.sourceId = onwardJourneySearchData?.sourceId
        }

        if (getTicket.destinationid != null) {
            trip.destinationId = getTicket.destinationid
        } else {
            trip.destinationId = onwardJourneySearchData?.destinationId
        }

        // Each saved trip is marked as not logged in and given bookType "1", whatever the ticket
        // says.
        trip.isLoggedIn = "0"

        trip.reportingTime = getTicket.reporting_Time ?: ""
        trip.reportingTimeTwfFormat = getTicket.reportingTimeTwfFormat ?: " "

        trip.discountAmt = getTicket.discount
        trip.abhicash = getTicket.abhicash
        trip.serviceTaxAmount = getTicket.serviceTaxAmt
        trip.insuranceAmt = getTicket.insuranceAmt
        trip.history_id = getTicket.history_id

        // From here on, optional fields are assigned only when the ticket has a value, so nulls
        // leave the ABTrip defaults in place.
        if (getTicket.service_Number != null) {
            trip.serviceNumber = getTicket.service_Number
        }

        if (getTicket.boardingDateTime != null) {
            trip.boardingDateTime = getTicket.boardingDateTime
        }

        if (getTicket.droppingDateTime != null) {
            trip.droppingDateTime = getTicket.droppingDateTime
        }

        if (getTicket.serviceCharge != null) {
            trip.serviceCharge = getTicket.serviceCharge
        }

        if (getTicket.serviceFee != null) {
            trip.serviceFee = getTicket.serviceFee
        }

        if (getTicket.levyFee != null) {
            trip.levyFee = getTicket.levyFee
        }

        if (getTicket.tollFee != null) {
            trip.tollFee = getTicket.tollFee
        }

        if (getTicket.baseFare != null) {
            trip.baseFare = getTicket.baseFare
        }

        if (getTicket.operatorDiscount != null) {
            trip.operatorDiscount = getTicket.operatorDiscount
        }

        if (getTicket.otherDiscount != null) {
            trip.otherDiscount = getTicket.otherDiscount
        }

        // The dropping place comes from the search data, not from the ticket
        if(onwardJourneySearchData != null && onwardJourneySearchData?.droppingName != null){
            trip.droppingPlace = onwardJourneySearchData?.droppingName
        }

        if(getTicket.tripType != null){
            trip.tripType = getTicket.tripType
        }

        if(getTicket.service_Name != null){
            trip.serviceName = getTicket.service_Name
        }

        trip.bookType = "1"

        if(getTicket.overallRating != null){
            trip.overallRating = getTicket.overallRating
        }

        if(getTicket.feedbackUrl != null){
            trip.feedbackUrl = getTicket.feedbackUrl
        }

        if(getTicket.enableEdit != null){
            trip.enableEdit = getTicket.enableEdit
        }

        if(getTicket.enableConfirmationProb != null){
            trip.enableConfirmationProb = getTicket.enableConfirmationProb
        }

        if(getTicket.operator_PNR != null){
            trip.operatorPnr = getTicket.operator_PNR
        }

        if(getTicket.vehicleNumber != null){
            trip.vehicleNumber = getTicket.vehicleNumber
        }

        // Unlike the checks above, an empty string is skipped here as well as null.
        if (!getTicket.rescheduleEnabled.isNullOrEmpty()){
            trip.rescheduleEnabled = getTicket.rescheduleEnabled
        }

        // The trip is saved before its passengers. The passengers are linked only through the PNR
        // stored in their ticket field, not through a trip reference.
        trip.save()

        //TripPassengers
        if (getTicket.passengerdetails != null && getTicket.passengerdetails.size > 0) {
            for (i in getTicket.passengerdetails.indices) {
                val tripPassenger = TripPassengers()

                // Missing passenger fields become empty strings, not the single space used on the
                // trip.
                tripPassenger.age = getTicket.passengerdetails[i].age ?: ""
                tripPassenger.genderType = getTicket.passengerdetails[i].genderType ?: ""
                tripPassenger.passengerName = getTicket.passengerdetails[i].passengerName ?: ""
                tripPassenger.seatNum = getTicket.passengerdetails[i].seatNum ?: ""
                tripPassenger.ticket = getTicket.pnr ?: ""

                tripPassenger.idProof = getTicket.passengerdetails[i].idProof ?: ""
                tripPassenger.idProofTypeName = getTicket.passengerdetails[i].idProofTypeName ?: ""

                tripPassenger.save()
            }
        }
    }
    /**
     * Replaces the search bundle held by confirmationData and requires that field to be
     * initialised already.
     */
    fun updateSearchBundle(bundle: ABSearchBundle) {
        confirmationData.searchBundle = bundle
    }
}
