/*
 * Persists the parts of a trip's detail response to local Sugar ORM tables, inside a ViewModel
 * that is also its own LifecycleOwner through a LifecycleRegistry. The four fare and non-refund
 * savers each take one ABTripDetail and delete stored rows for the same ticket key and login
 * status. They then stamp each child item with that ticket key, the order id and a login status,
 * and write the collected list in one saveInTx transaction. Payment sources and fare details take
 * the key from paymentRefId before ticketNo, and the login status from whether preferences hold a
 * user. Passengers are copied into new TripPassengers objects and saved only when no row exists
 * yet for their ticket and seat.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.TripPassengers
import com.orm.SugarRecord

/**
 * Extends AndroidViewModel, so it keeps the Application passed in. It implements LifecycleOwner by
 * exposing lifecycleRegistry, so it can serve as the owner for lifecycle-aware observers.
 */
class TripListViewModel(application: Application) : AndroidViewModel(application), LifecycleOwner {

    /**
     * Built with this ViewModel as its owner; observers bound to this owner follow only the states
     * that are set on this registry.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry


    /**
     * Paging values such as totalPages and pageNumber are held as nullable strings, not numbers.
     */
    private var summaryTrips: List<ABTrip>? = null
    private var totalPages: String? = null
    private var pageNumber: String? = null
    private var conditions: ArrayList<ABConditions>? = null

    private var allTrips: List<ABTrip>? = null
    private var failedTrips: ArrayList<ABTrip>? = null
    private var isFirstTime = true
    private var isSummaryPageNavigation = true
    private var currentMode: String? = ""

    private var bookType: String? = ""
    private var orderId: String? = ""
    private var canLoadMore: String? = ""
    /**
     * saveTripPassengers assigns a fresh TripPassengers here on each loop pass. After a call, this
     * holds the last passenger built, or its earlier value if the call had no passengers.
     */
    private var currentPassenger: TripPassengers? = null


    /**
     * Replaces the stored payment-source rows for one ticket. A non-empty paymentRefId is the key;
     * otherwise ticketNo is. For example, paymentRefId "" and ticketNo "T1" delete rows for "T1"
     * and stamp "T1" on every saved item. With both null, nothing is deleted and items keep their
     * own ticketNo.
     */
    private fun saveFarePaymentSources(tripDetailList: ABTripDetail) {
        val farePaymentSourceList = ArrayList<FarePaymentSourcesResponse>()
        // Worked out once per call, so the delete and every saved row use the same value: "1" when
        // getPreferences().getUser() returns a user, else "0".
        val saveLoginStatus = if (getPreferences().getUser() != null) "1" else "0"
        // The delete matches rows with the login_status this save writes, so a later save for the
        // same ticket replaces them.
        if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
            SugarRecord.deleteAll(
                FarePaymentSourcesResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.paymentRefId
            )
        } else if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                FarePaymentSourcesResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.ticketNo
            )
        }

        // A null or empty list skips the loop, and saveInTx then gets an empty list, so the delete
        // above still clears the old rows.
        if (tripDetailList.farePaymentSources != null && tripDetailList.farePaymentSources.size > 0) {
            for (farePaymentSource in tripDetailList.farePaymentSources) {
                // Null entries from the response are dropped rather than saved.
                if (farePaymentSource == null)
                    continue
                // Same precedence as the delete, so the saved rows carry exactly the key that the
                // next refresh will delete by.
                if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                    if (tripDetailList.paymentRefId != null)
                        farePaymentSource.ticketNo = tripDetailList.paymentRefId
                } else {
                    if (tripDetailList.ticketNo != null)
                        farePaymentSource.ticketNo = tripDetailList.ticketNo
                }

                // Only a non-null order id overwrites the item's own; otherwise the value that
                // came with the item stays.
                if (tripDetailList.order_id != null)
                    farePaymentSource.order_id = tripDetailList.order_id
                if (farePaymentSource.amount != null)
                    farePaymentSource.amount = farePaymentSource.amount
                if (farePaymentSource.title != null)
                    farePaymentSource.title = farePaymentSource.title
                if (farePaymentSource.type != null)
                    farePaymentSource.type = farePaymentSource.type
                if (farePaymentSource.fareType != null)
                    farePaymentSource.fareType = farePaymentSource.fareType
                if (farePaymentSource.pgMode != null)
                    farePaymentSource.pgMode = farePaymentSource.pgMode

                // loginStatus follows whether a user is present in preferences at save time. The
                // delete above uses the same value, so these rows are replaced on refresh.
                farePaymentSource.loginStatus = saveLoginStatus

                farePaymentSourceList.add(farePaymentSource)
            }
        }
        // All collected rows are written in one transaction rather than one save per item.
        SugarRecord.saveInTx(farePaymentSourceList)
    }

    /**
     * Mirrors saveFarePaymentSources for the fare breakdown: the same key choice, delete, stamping
     * and single transaction, but reading fareDetails into ABFareInfoResponse rows.
     */
    private fun saveFareDetails(tripDetailList: ABTripDetail) {
        val aBFareInfoResponses = ArrayList<ABFareInfoResponse>()
        val saveLoginStatus = if (getPreferences().getUser() != null) "1" else "0"
        // A non-empty paymentRefId wins over ticketNo. If both are null, no old rows are removed
        // before the save.
        if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
            SugarRecord.deleteAll(
                ABFareInfoResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.paymentRefId
            )
        } else if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                ABFareInfoResponse::class.java, "login_status = ? AND ticket_no = ?",
                saveLoginStatus,
                tripDetailList.ticketNo
            )
        }

        // An empty or null fareDetails list still reaches saveInTx with an empty list, leaving the
        // ticket with no fare rows.
        if (tripDetailList.fareDetails != null && tripDetailList.fareDetails.size > 0) {
            for (farePaymentSource in tripDetailList.fareDetails) {
                if (farePaymentSource == null)
                    continue
                // Uses the key the delete used, so these rows are found again on the next refresh.
                if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                    if (tripDetailList.paymentRefId != null)
                        farePaymentSource.ticketNo = tripDetailList.paymentRefId
                } else {
                    if (tripDetailList.ticketNo != null)
                        farePaymentSource.ticketNo = tripDetailList.ticketNo
                }
                // Keeps the item's own order id when the trip has none.
                if (tripDetailList.order_id != null)
                    farePaymentSource.order_id = tripDetailList.order_id
                if (farePaymentSource.amount != null)
                    farePaymentSource.amount = farePaymentSource.amount
                if (farePaymentSource.title != null)
                    farePaymentSource.title = farePaymentSource.title
                if (farePaymentSource.type != null)
                    farePaymentSource.type = farePaymentSource.type
                if (farePaymentSource.fareType != null)
                    farePaymentSource.fareType = farePaymentSource.fareType
                if (farePaymentSource.isInclusiveFare != null)
                    farePaymentSource.isInclusiveFare = farePaymentSource.isInclusiveFare

                // As with payment sources, the delete on the next refresh uses the same status.
                farePaymentSource.loginStatus = saveLoginStatus

                aBFareInfoResponses.add(farePaymentSource)
            }
        }
        // Writes every stamped fare row in one transaction.
        SugarRecord.saveInTx(aBFareInfoResponses)
    }

    /**
     * Rows here are keyed by ticketNo alone, and every saved item gets login_status "1", which
     * matches the delete's filter. paymentRefId plays no part in this method.
     */
    private fun saveNonRefundCancelDetails(tripDetailList: ABTripDetail) {
        // The delete runs only when ticketNo is present.
        if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                ABNonRefundCancelResponse::class.java,
                "login_status = ? AND ticket_no = ?", "1", tripDetailList.ticketNo
            )
        }

        // Collects the non-null cancellation entries, each stamped with the trip's ticketNo when
        // present.
        val aBNonRefundCancelResponses = ArrayList<ABNonRefundCancelResponse>()
        if (tripDetailList.nonRefundFareCanceldetails != null && tripDetailList.nonRefundFareCanceldetails.size > 0) {
            for (nonRefundFareCanceldetail in tripDetailList.nonRefundFareCanceldetails) {
                if (nonRefundFareCanceldetail == null)
                    continue

                if (tripDetailList.ticketNo != null)
                    nonRefundFareCanceldetail.ticketNo = tripDetailList.ticketNo

                nonRefundFareCanceldetail.login_status = "1"

                aBNonRefundCancelResponses.add(nonRefundFareCanceldetail)
            }
        }
        // Saves them in one transaction; an empty list writes nothing.
        SugarRecord.saveInTx(aBNonRefundCancelResponses)
    }

    /**
     * Same pattern as saveNonRefundCancelDetails for nonRefundFareDdetails. Rows are keyed by
     * ticketNo and stored with loginStatus "1", which the delete filter matches.
     */
    private fun saveNonRefundDareDetails(tripDetailList: ABTripDetail) {
        if (tripDetailList.ticketNo != null) {
            SugarRecord.deleteAll(
                ABNonRefundDareResponse::class.java,
                "login_status = ? AND ticket_no = ?", "1", tripDetailList.ticketNo
            )
        }

        val aBNonRefundDareResponses = ArrayList<ABNonRefundDareResponse>()
        if (tripDetailList.nonRefundFareDdetails != null && tripDetailList.nonRefundFareDdetails.size > 0) {
            for (nonRefundFareDdetail in tripDetailList.nonRefundFareDdetails) {
                if (nonRefundFareDdetail == null)
                    continue

                // Without a trip ticketNo, the item keeps its own ticketNo and no old rows were
                // deleted above.
                if (tripDetailList.ticketNo != null)
                    nonRefundFareDdetail.ticketNo = tripDetailList.ticketNo

                nonRefundFareDdetail.loginStatus = "1"

                aBNonRefundDareResponses.add(nonRefundFareDdetail)
            }
        }
        SugarRecord.saveInTx(aBNonRefundDareResponses)
    }

    /**
     * Builds new TripPassengers rows from the trip's passenger list and saves those not already
     * stored for their ticket and seat. Unlike the fare savers, it deletes nothing, so rows
     * already stored keep their old values.
     */
    private fun saveTripPassengers(tripDetailList: ABTripDetail) {
        val tripPassengerList = ArrayList<TripPassengers>()
        var tripDetailPassenger: ArrayList<TripPassengers>? = ArrayList()

        // passengerInfo is used when non-empty; otherwise passengerDetails is used when non-empty;
        // otherwise the empty list from the declaration stays and nothing is saved.
        if (tripDetailList.passengerInfo != null && tripDetailList.passengerInfo.size > 0) {
            tripDetailPassenger = tripDetailList.passengerInfo
        } else if (tripDetailList.passengerDetails != null && tripDetailList.passengerDetails.size > 0) {
            tripDetailPassenger = tripDetailList.passengerDetails
        }
        // Keeps the loop on a non-null list.
        if (tripDetailPassenger == null)
            tripDetailPassenger = ArrayList<TripPassengers>()

        for (passengers in tripDetailPassenger) {
            // A new object per passenger, so no field carries over from the previous one. The
            // response's own passenger objects are read but never changed.
            currentPassenger = TripPassengers()
            // Each null text field from the response is stored as "", so saved rows hold empty
            // strings instead of nulls.
            if (passengers.age != null) {
                currentPassenger?.age = passengers.age
            } else
                currentPassenger?.age = ""
            if (passengers.idProof != null) {
                currentPassenger?.idProof = passengers.idProof
            } else {
                currentPassenger?.idProof = ""
            }
            if (passengers.idProofTypeName != null) {
                currentPassenger?.idProofTypeName = passengers.idProofTypeName
            } else
                currentPassenger?.idProofTypeName = ""

            if (passengers.genderType != null) {
                currentPassenger?.genderType = passengers.genderType
            } else
                currentPassenger?.genderType = ""

            if (passengers.passengerName != null) {
                currentPassenger?.passengerName = passengers.passengerName
            } else
                currentPassenger?.passengerName = ""

            if (passengers.seatNum != null) {
                currentPassenger?.seatNum = passengers.seatNum
            } else
                currentPassenger?.seatNum = ""

            if (passengers.seatStatus != null) {
                currentPassenger?.seatStatus = passengers.seatStatus
            } else
                currentPassenger?.seatStatus = ""

            if (passengers.idProof != null) {
                currentPassenger?.idProof = passengers.idProof
            } else
                currentPassenger?.idProof = ""

            if (passengers.idProofTypeName != null) {
                currentPassenger?.idProofTypeName = passengers.idProofTypeName
            } else
                currentPassenger?.idProofTypeName = ""

            // When bookType equals "4", ignoring case, the ticket comes from pnrNumber, with "" if
            // that is null. For example, pnrNumber "P9" gives ticket "P9".
            if (tripDetailList.bookType != null && tripDetailList.bookType
                    .equals("4", ignoreCase = true)
            ) {
                if (tripDetailList.pnrNumber != null) {
                    currentPassenger?.ticket = tripDetailList.pnrNumber
                } else
                    currentPassenger?.ticket = ""
            } else {
                // For other book types, ticketNo is preferred, then a non-empty paymentRefId. If
                // both are missing, ticket keeps whatever TripPassengers sets by default.
                if (tripDetailList.ticketNo != null) {
                    currentPassenger?.ticket = tripDetailList.ticketNo
                } else if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                    currentPassenger?.ticket = tripDetailList.paymentRefId
                }
            }

            if (passengers.trainPassengerAge != null) {
                currentPassenger?.trainPassengerAge = passengers.trainPassengerAge
            } else
                currentPassenger?.trainPassengerAge = ""
            if (passengers.name != null) {
                currentPassenger?.name = passengers.name
            } else
                currentPassenger?.name = ""
            if (passengers.gender != null) {
                currentPassenger?.gender = passengers.gender
            } else
                currentPassenger?.gender = ""
            // The trip's order id goes on every passenger, or "" when absent.
            if (tripDetailList.order_id != null) {
                currentPassenger?.order_id = tripDetailList.order_id
            } else
                currentPassenger?.order_id = ""
            if (passengers.detail_id != null) {
                currentPassenger?.detail_id = passengers.detail_id
            } else
                currentPassenger?.detail_id = ""
            if (passengers.serial_num != null) {
                currentPassenger?.serial_num = passengers.serial_num
            } else
                currentPassenger?.serial_num = ""
            if (passengers.idcard_flag != null) {
                currentPassenger?.idcard_flag = passengers.idcard_flag
            } else
                currentPassenger?.idcard_flag = ""
            if (passengers.nationality != null) {
                currentPassenger?.nationality = passengers.nationality
            } else
                currentPassenger?.nationality = ""
            if (passengers.berth_choice != null) {
                currentPassenger?.berth_choice = passengers.berth_choice
            } else
                currentPassenger?.berth_choice = ""
            if (passengers.bed_roll_choice != null) {
                currentPassenger?.bed_roll_choice = passengers.bed_roll_choice
            } else
                currentPassenger?.bed_roll_choice = ""
            if (passengers.child_berth_flag != null) {
                currentPassenger?.child_berth_flag = passengers.child_berth_flag
            } else
                currentPassenger?.child_berth_flag = ""
            if (passengers.consession_opted != null) {
                currentPassenger?.consession_opted = passengers.consession_opted
            } else
                currentPassenger?.consession_opted = ""
            if (passengers.forgo_consession_opted != null) {
                currentPassenger?.forgo_consession_opted = passengers.forgo_consession_opted
            } else
                currentPassenger?.forgo_consession_opted = ""
            if (passengers.status != null) {
                currentPassenger?.status = passengers.status
            } else
                currentPassenger?.status = ""
            if (passengers.net_fare != null) {
                currentPassenger?.net_fare = passengers.net_fare
            } else
                currentPassenger?.net_fare = ""
            if (passengers.booking_id != null) {
                currentPassenger?.booking_id = passengers.booking_id
            } else
                currentPassenger?.booking_id = ""
            if (passengers.psgnwlType != null) {
                currentPassenger?.psgnwlType = passengers.psgnwlType
            } else
                currentPassenger?.psgnwlType = ""
            if (passengers.booking_status != null) {
                currentPassenger?.booking_status = passengers.booking_status
            } else
                currentPassenger?.booking_status = ""
            if (passengers.current_status != null) {
                currentPassenger?.current_status = passengers.current_status
            } else
                currentPassenger?.current_status = ""
            if (passengers.insurance_used != null) {
                currentPassenger?.insurance_used = passengers.insurance_used
            } else
                currentPassenger?.insurance_used = ""
            if (passengers.booking_berth_no != null) {
                currentPassenger?.booking_berth_no = passengers.booking_berth_no
            } else
                currentPassenger?.booking_berth_no = ""
            if (passengers.current_berth_no != null) {
                currentPassenger?.current_berth_no = passengers.current_berth_no
            } else
                currentPassenger?.current_berth_no = ""
            if (passengers.booking_berth_code != null) {
                currentPassenger?.booking_berth_code = passengers.booking_berth_code
            } else
                currentPassenger?.booking_berth_code = ""
            if (passengers.current_berth_code != null) {
                currentPassenger?.current_berth_code = passengers.current_berth_code
            } else
                currentPassenger?.current_berth_code = ""
            if (passengers.current_berth_coach != null) {
                currentPassenger?.current_berth_coach = passengers.current_berth_coach
            } else
                currentPassenger?.current_berth_coach = ""
            if (passengers.booking_status_index != null) {
                currentPassenger?.booking_status_index = passengers.booking_status_index
            } else
                currentPassenger?.booking_status_index = ""
            if (passengers.current_status_index != null) {
                currentPassenger?.current_status_index = passengers.current_status_index
            } else
                currentPassenger?.current_status_index = ""
            if (passengers.current_berth_choice != null) {
                currentPassenger?.current_berth_choice = passengers.current_berth_choice
            } else
                currentPassenger?.current_berth_choice = ""
            if (passengers.booking_berth_coach_id != null) {
                currentPassenger?.booking_berth_coach_id = passengers.booking_berth_coach_id
            } else
                currentPassenger?.booking_berth_coach_id = ""
            if (passengers.order_no != null) {
                currentPassenger?.order_no = passengers.order_no
            } else
                currentPassenger?.order_no = ""

            // The lookup key follows the fare savers' precedence: a non-empty paymentRefId, else
            // the ticket just assigned. The !! is on the object created at the start of this pass.
            var seatNoBookingGroup = ""
            if (tripDetailList.paymentRefId != null && tripDetailList.paymentRefId.length > 0) {
                seatNoBookingGroup = tripDetailList.paymentRefId
            } else
                seatNoBookingGroup = currentPassenger!!.ticket

            // Only passengers not yet stored for this ticket and seat are saved
            val findTicketPassengers = SugarRecord.find(
                TripPassengers::class.java, "ticket=? and seat_num=?",
                seatNoBookingGroup, currentPassenger?.seatNum
            ) as ArrayList<TripPassengers>;

            // Passengers are checked only against rows already in the table, not against each
            // other. Two entries in one call with the same ticket and seat are therefore both
            // added.
            if (findTicketPassengers.size == 0) {
                tripPassengerList.add(currentPassenger!!)
            }
        }
        // All new passengers from this call are saved together in one transaction after the loop.
        SugarRecord.saveInTx(tripPassengerList)

    }


}
