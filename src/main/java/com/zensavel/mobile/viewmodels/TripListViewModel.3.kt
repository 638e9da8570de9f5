/*
 * Merges a fetched trip detail onto an in-memory trip and stores the booking's related records as
 * SugarRecord rows that share the trip's ticket number. copyTripDetails changes the given trip in
 * place and does not save it. It does save fare lines, way points and cancellation conditions row
 * by row as it copies. The other helpers persist a cancellation policy, a refund status with its
 * steps, and a TTD darshan slot record. Each helper sets its login flag in its own way: some
 * always write "1", others derive it from getPreferences().getUser(). copyTripDetails and
 * saveTtdSlotInfo catch and print any exception, so work done before a failure is kept; the other
 * two helpers let exceptions reach the caller.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.ABRefundStatusArr
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints
import com.google.gson.Gson
import com.orm.SugarRecord

// This part of the class copies trip detail fields onto a trip and saves cancellation
// policy, refund status and TTD darshan slot information to local storage.
// Members used here, declared in other parts:
//   private fun getPreferences(): AppPreferences
class TripListViewModel(application: Application) : AndroidViewModel(application), LifecycleOwner {

    /**
     * Nullable list that starts as null, so any code iterating it must check for null first.
     */
    private var failedTrips: ArrayList<ABTrip>? = null
    private var isLoaded: Boolean = false

    /**
     * Does nothing when tripDetail is null. The first group of fields below (city names, location
     * mode, operator and route figures) overwrites orgTrip only when the detail has a value, so
     * older values survive a sparse detail. The long second group instead resets each field to ""
     * when the detail lacks it. The nested lists at the end are inserted as new rows on every
     * call; nothing here removes rows saved for the same ticket by an earlier call.
     */
    private fun copyTripDetails(orgTrip: ABTrip, tripDetail: ABTripDetail?) {
        // One try covers the whole copy. An exception partway through leaves orgTrip half updated,
        // and any child rows already saved stay in storage.
        try {
            if (null != tripDetail) {
                // In this block a null in the detail means "keep what the trip already has", not
                // "clear it".
                if (null != tripDetail.sourceCityName) {
                    orgTrip.sourceCityName = tripDetail.sourceCityName
                }
                if (null != tripDetail.destinationCityName) {
                    orgTrip.destinationCityName = tripDetail.destinationCityName
                }
                if (null != tripDetail.locationMode) {
                    orgTrip.locationMode = tripDetail.locationMode
                }
                // The source and target names differ here: operator_title on the detail feeds
                // operatorName on the trip.
                if (null != tripDetail.operator_title) {
                    orgTrip.operatorName = tripDetail.operator_title
                }
                // When routeDetails is null, every route duration and distance on orgTrip is left
                // unchanged rather than cleared.
                if (null != tripDetail.routeDetails) {
                    if (null != tripDetail.routeDetails.overallDurationWithoutGarage) {
                        orgTrip.overallDurationWithoutGarage =
                            tripDetail.routeDetails.overallDurationWithoutGarage
                    }
                    if (null != tripDetail.routeDetails.overallDistanceWithoutGarage) {
                        orgTrip.overallDistanceWithoutGarage =
                            tripDetail.routeDetails.overallDistanceWithoutGarage
                    }
                    if (null != tripDetail.routeDetails.sourceToGarageDuration) {
                        orgTrip.sourceToGarageDuration =
                            tripDetail.routeDetails.sourceToGarageDuration
                    }
                    if (null != tripDetail.routeDetails.sourceToGarageDistance) {
                        orgTrip.sourceToGarageDistance =
                            tripDetail.routeDetails.sourceToGarageDistance
                    }
                    if (null != tripDetail.routeDetails.destinationToGarageDuration) {
                        orgTrip.destinationToGarageDuration =
                            tripDetail.routeDetails.destinationToGarageDuration
                    }
                    if (null != tripDetail.routeDetails.destinationToGarageDistance) {
                        orgTrip.destinationToGarageDistance =
                            tripDetail.routeDetails.destinationToGarageDistance
                    }
                    if (null != tripDetail.routeDetails.sourceToDestinationDuration) {
                        orgTrip.sourceToDestinationDuration =
                            tripDetail.routeDetails.sourceToDestinationDuration
                    }
                    if (null != tripDetail.routeDetails.sourceToDestinationDistance) {
                        orgTrip.sourceToDestinationDistance =
                            tripDetail.routeDetails.sourceToDestinationDistance
                    }
                    if (null != tripDetail.routeDetails.destinationToSourceDuration) {
                        orgTrip.destinationToSourceDuration =
                            tripDetail.routeDetails.destinationToSourceDuration
                    }
                    if (null != tripDetail.routeDetails.destinationToSourceDistance) {
                        orgTrip.destinationToSourceDistance =
                            tripDetail.routeDetails.destinationToSourceDistance
                    }
                    // These two also change names: overalDistance becomes totalTravelDistance and
                    // overallDuration becomes totalTravelTime, so searches by one name miss the
                    // other.
                    if (null != tripDetail.routeDetails.overalDistance) {
                        orgTrip.totalTravelDistance = tripDetail.routeDetails.overalDistance
                    }
                    if (null != tripDetail.routeDetails.overallDuration) {
                        orgTrip.totalTravelTime = tripDetail.routeDetails.overallDuration
                    }

                }
                // From here on a missing value clears the target. For example, a trip whose email
                // was set keeps an email of "" after copying a detail whose email is null, so ""
                // rather than null marks an absent value on the trip.
                if (null != tripDetail.api_id) {
                    orgTrip.api_id = tripDetail.api_id
                } else {
                    orgTrip.api_id = ""
                }
                if (null != tripDetail.email) {
                    orgTrip.email = tripDetail.email
                } else {
                    orgTrip.email = ""
                }
                if (null != tripDetail.depot_id) {
                    orgTrip.depot_id = tripDetail.depot_id
                } else {
                    orgTrip.depot_id = ""
                }
                if (null != tripDetail.route_id) {
                    orgTrip.route_id = tripDetail.route_id
                } else {
                    orgTrip.route_id = ""
                }
                if (null != tripDetail.stock_no) {
                    orgTrip.stock_no = tripDetail.stock_no
                } else {
                    orgTrip.stock_no = ""
                }
                if (null != tripDetail.file_path) {
                    orgTrip.file_path = tripDetail.file_path
                } else {
                    orgTrip.file_path = ""
                }
                if (null != tripDetail.hire_name) {
                    orgTrip.hire_name = tripDetail.hire_name
                } else {
                    orgTrip.hire_name = ""
                }
                if (null != tripDetail.ob_ref_id) {
                    orgTrip.ob_ref_id = tripDetail.ob_ref_id
                } else {
                    orgTrip.ob_ref_id = ""
                }
                if (null != tripDetail.seat_type) {
                    orgTrip.seat_type = tripDetail.seat_type
                } else {
                    orgTrip.seat_type = ""
                }
                // Prices and amounts are assigned "" when absent, so they are held as text; code
                // that parses them as numbers must handle the empty string.
                if (null != tripDetail.srt_price) {
                    orgTrip.srt_price = tripDetail.srt_price
                } else {
                    orgTrip.srt_price = ""
                }
                if (null != tripDetail.class_type) {
                    orgTrip.class_type = tripDetail.class_type
                } else {
                    orgTrip.class_type = ""
                }
                if (null != tripDetail.basic_fare) {
                    orgTrip.basic_fare = tripDetail.basic_fare
                } else {
                    orgTrip.basic_fare = ""
                }
                if (null != tripDetail.contact_no) {
                    orgTrip.contact_no = tripDetail.contact_no
                } else {
                    orgTrip.contact_no = ""
                }
                if (null != tripDetail.created_by) {
                    orgTrip.created_by = tripDetail.created_by
                } else {
                    orgTrip.created_by = ""
                }
                // round_trip, bus_capacity and bkg_bus_count are text as well, so an absent value
                // is "" and not false or zero.
                if (null != tripDetail.round_trip) {
                    orgTrip.round_trip = tripDetail.round_trip
                } else {
                    orgTrip.round_trip = ""
                }
                if (null != tripDetail.uid_number) {
                    orgTrip.uid_number = tripDetail.uid_number
                } else {
                    orgTrip.uid_number = ""
                }
                if (null != tripDetail.booked_date) {
                    orgTrip.booked_date = tripDetail.booked_date
                } else {
                    orgTrip.booked_date = ""
                }
                if (null != tripDetail.garage_name) {
                    orgTrip.garage_name = tripDetail.garage_name
                } else {
                    orgTrip.garage_name = ""
                }
                if (null != tripDetail.levies_fare) {
                    orgTrip.levies_fare = tripDetail.levies_fare
                } else {
                    orgTrip.levies_fare = ""
                }
                if (null != tripDetail.operator_id) {
                    orgTrip.operator_id = tripDetail.operator_id
                } else {
                    orgTrip.operator_id = ""
                }
                if (null != tripDetail.ticket_type) {
                    orgTrip.ticket_type = tripDetail.ticket_type
                } else {
                    orgTrip.ticket_type = ""
                }
                if (null != tripDetail.tolls_price) {
                    orgTrip.tolls_price = tripDetail.tolls_price
                } else {
                    orgTrip.tolls_price = ""
                }
                if (null != tripDetail.to_place_id) {
                    orgTrip.to_place_id = tripDetail.to_place_id
                } else {
                    orgTrip.to_place_id = ""
                }
                if (null != tripDetail.travel_time) {
                    orgTrip.travel_time = tripDetail.travel_time
                } else {
                    orgTrip.travel_time = ""
                }
                if (null != tripDetail.booking_type) {
                    orgTrip.booking_type = tripDetail.booking_type
                } else {
                    orgTrip.booking_type = ""
                }
                if (null != tripDetail.bus_capacity) {
                    orgTrip.bus_capacity = tripDetail.bus_capacity
                } else {
                    orgTrip.bus_capacity = ""
                }
                if (null != tripDetail.created_date) {
                    orgTrip.created_date = tripDetail.created_date
                } else {
                    orgTrip.created_date = ""
                }
                if (null != tripDetail.journey_type) {
                    orgTrip.journey_type = tripDetail.journey_type
                } else {
                    orgTrip.journey_type = ""
                }
                if (null != tripDetail.order_ref_no) {
                    orgTrip.order_ref_no = tripDetail.order_ref_no
                } else {
                    orgTrip.order_ref_no = ""
                }
                if (null != tripDetail.package_type) {
                    orgTrip.package_type = tripDetail.package_type
                } else {
                    orgTrip.package_type = ""
                }
                if (null != tripDetail.bkg_bus_count) {
                    orgTrip.bkg_bus_count = tripDetail.bkg_bus_count
                } else {
                    orgTrip.bkg_bus_count = ""
                }
                if (null != tripDetail.concession_id) {
                    orgTrip.concession_id = tripDetail.concession_id
                } else {
                    orgTrip.concession_id = ""
                }
                if (null != tripDetail.drop_location) {
                    orgTrip.drop_location = tripDetail.drop_location
                } else {
                    orgTrip.drop_location = ""
                }
                if (null != tripDetail.from_place_id) {
                    orgTrip.from_place_id = tripDetail.from_place_id
                } else {
                    orgTrip.from_place_id = ""
                }
                if (null != tripDetail.passenger_age) {
                    orgTrip.passenger_age = tripDetail.passenger_age
                } else {
                    orgTrip.passenger_age = ""
                }
                if (null != tripDetail.redeem_amount) {
                    orgTrip.redeem_amount = tripDetail.redeem_amount
                } else {
                    orgTrip.redeem_amount = ""
                }
                if (null != tripDetail.to_depot_time) {
                    orgTrip.to_depot_time = tripDetail.to_depot_time
                } else {
                    orgTrip.to_depot_time = ""
                }
                if (null != tripDetail.user_comments) {
                    orgTrip.user_comments = tripDetail.user_comments
                } else {
                    orgTrip.user_comments = ""
                }
                if (null != tripDetail.balance_amount) {
                    orgTrip.balance_amount = tripDetail.balance_amount
                } else {
                    orgTrip.balance_amount = ""
                }
                if (null != tripDetail.booking_ref_no) {
                    orgTrip.booking_ref_no = tripDetail.booking_ref_no
                } else {
                    orgTrip.booking_ref_no = ""
                }
                if (null != tripDetail.online_user_id) {
                    orgTrip.online_user_id = tripDetail.online_user_id
                } else {
                    orgTrip.online_user_id = ""
                }
                if (null != tripDetail.ref_booking_id) {
                    orgTrip.ref_booking_id = tripDetail.ref_booking_id
                } else {
                    orgTrip.ref_booking_id = ""
                }
                if (null != tripDetail.bank_txn_amount) {
                    orgTrip.bank_txn_amount = tripDetail.bank_txn_amount
                } else {
                    orgTrip.bank_txn_amount = ""
                }
                if (null != tripDetail.concession_fare) {
                    orgTrip.concession_fare = tripDetail.concession_fare
                } else {
                    orgTrip.concession_fare = ""
                }
                if (null != tripDetail.from_depot_time) {
                    orgTrip.from_depot_time = tripDetail.from_depot_time
                } else {
                    orgTrip.from_depot_time = ""
                }
                if (null != tripDetail.mode_of_payment) {
                    orgTrip.mode_of_payment = tripDetail.mode_of_payment
                } else {
                    orgTrip.mode_of_payment = ""
                }
                if (null != tripDetail.pickup_location) {
                    orgTrip.pickup_location = tripDetail.pickup_location
                } else {
                    orgTrip.pickup_location = ""
                }
                if (null != tripDetail.service_type_id) {
                    orgTrip.service_type_id = tripDetail.service_type_id
                } else {
                    orgTrip.service_type_id = ""
                }
                if (null != tripDetail.source_distance) {
                    orgTrip.source_distance = tripDetail.source_distance
                } else {
                    orgTrip.source_distance = ""
                }
                if (null != tripDetail.source_duration) {
                    orgTrip.source_duration = tripDetail.source_duration
                } else {
                    orgTrip.source_duration = ""
                }
                if (null != tripDetail.travel_distance) {
                    orgTrip.travel_distance = tripDetail.travel_distance
                } else {
                    orgTrip.travel_distance = ""
                }
                // Journey start and end date-times are copied verbatim as text; no parsing or
                // format check happens here.
                if (null != tripDetail.jrny_enddate_time) {
                    orgTrip.jrny_enddate_time = tripDetail.jrny_enddate_time
                } else {
                    orgTrip.jrny_enddate_time = ""
                }
                if (null != tripDetail.passenger_address) {
                    orgTrip.passenger_address = tripDetail.passenger_address
                } else {
                    orgTrip.passenger_address = ""
                }
                if (null != tripDetail.primary_pass_name) {
                    orgTrip.primary_pass_name = tripDetail.primary_pass_name
                } else {
                    orgTrip.primary_pass_name = ""
                }
                if (null != tripDetail.to_depot_distance) {
                    orgTrip.to_depot_distance = tripDetail.to_depot_distance
                } else {
                    orgTrip.to_depot_distance = ""
                }
                if (null != tripDetail.from_depot_distance) {
                    orgTrip.from_depot_distance = tripDetail.from_depot_distance
                } else {
                    orgTrip.from_depot_distance = ""
                }
                if (null != tripDetail.jrny_startdate_time) {
                    orgTrip.jrny_startdate_time = tripDetail.jrny_startdate_time
                } else {
                    orgTrip.jrny_startdate_time = ""
                }
                if (null != tripDetail.caution_deposit_fare) {
                    orgTrip.caution_deposit_fare = tripDetail.caution_deposit_fare
                } else {
                    orgTrip.caution_deposit_fare = ""
                }
                if (null != tripDetail.destination_distance) {
                    orgTrip.destination_distance = tripDetail.destination_distance
                } else {
                    orgTrip.destination_distance = ""
                }
                if (null != tripDetail.destination_duration) {
                    orgTrip.destination_duration = tripDetail.destination_duration
                } else {
                    orgTrip.destination_duration = ""
                }
                // startDate, endDate, endTime and endTimeTwfFormat follow the same rule and become
                // "" when the detail omits them.
                if (null != tripDetail.startDate) {
                    orgTrip.startDate = tripDetail.startDate
                } else {
                    orgTrip.startDate = ""
                }
                if (null != tripDetail.endDate) {
                    orgTrip.endDate = tripDetail.endDate
                } else {
                    orgTrip.endDate = ""
                }
                if (null != tripDetail.endTime) {
                    orgTrip.endTime = tripDetail.endTime
                } else {
                    orgTrip.endTime = ""
                }
                if (null != tripDetail.endTimeTwfFormat) {
                    orgTrip.endTimeTwfFormat = tripDetail.endTimeTwfFormat
                } else {
                    orgTrip.endTimeTwfFormat = ""
                }
                // Each fare entry becomes a new ABHireBusFareInfoResponse row and is saved
                // immediately with its own save() call, not in one transaction. A failure midway
                // therefore keeps the fare rows saved before it.
                if (null != tripDetail.fare_info) {
                    for (fareInfo in tripDetail.fare_info) {
                        val fareInfoToSave = ABHireBusFareInfoResponse()
                        fareInfoToSave.setFareType(fareInfo.fareType)
                        fareInfoToSave.setFareValue(fareInfo.fareValue)
                        // The ticket number comes from the detail, not from the fare entry, and
                        // links every fare row to this booking.
                        fareInfoToSave.setTicketNumber(tripDetail.ticketNo)
                        fareInfoToSave.setTitle(fareInfo.title)
                        // Rows from this path are always marked logged in with "1", whatever the
                        // current user state is.
                        fareInfoToSave.setIsLoggedIn("1")
                        fareInfoToSave.save()
                    }
                }
                // Onward entries are stored with setIsOnward("0") and return entries below with
                // "1". Code reading way points back must use these values exactly as written.
                if (null != tripDetail.onwardWayPoints) {
                    for (onwardWayPoints in tripDetail.onwardWayPoints) {
                        val abHireWayPointsToSave = ABHireOnWayPoints()
                        abHireWayPointsToSave.setLocality(onwardWayPoints.locality)
                        abHireWayPointsToSave.setLatitude(onwardWayPoints.latitude)
                        abHireWayPointsToSave.setLongitude(onwardWayPoints.longitude)
                        // The sequence is copied as given. No sorting or renumbering is done, so
                        // order on read depends on this stored value.
                        abHireWayPointsToSave.setSequence(onwardWayPoints.sequence)
                        abHireWayPointsToSave.setIsOnward("0")
                        abHireWayPointsToSave.setTicketNumber(tripDetail.ticketNo)
                        abHireWayPointsToSave.setIsLoggedIn("1")
                        abHireWayPointsToSave.save()
                    }
                }
                // Return way points go into the same ABHireOnWayPoints table as onward ones; only
                // the isOnward flag tells them apart.
                if (null != tripDetail.returnWayPoints) {
                    for (returnWayPoints in tripDetail.returnWayPoints) {
                        val abHireWayPointsToSave = ABHireOnWayPoints()
                        abHireWayPointsToSave.setLocality(returnWayPoints.locality)
                        abHireWayPointsToSave.setLatitude(returnWayPoints.latitude)
                        abHireWayPointsToSave.setLongitude(returnWayPoints.longitude)
                        abHireWayPointsToSave.setSequence(returnWayPoints.sequence)
                        abHireWayPointsToSave.setIsOnward("1")
                        abHireWayPointsToSave.setTicketNumber(tripDetail.ticketNo)
                        abHireWayPointsToSave.setIsLoggedIn("1")
                        abHireWayPointsToSave.save()
                    }
                }
                // Each cancellation rule becomes an ABConditions row. Its cc, rp, ti and con
                // values are copied unchanged and tagged with the ticket number and a logged-in
                // flag of "1".
                if (null != tripDetail.hireBusCancellationPolicies) {
                    for (hireBusCancellationPolicies in tripDetail.hireBusCancellationPolicies) {
                        val abConditionsToSave = ABConditions()
                        abConditionsToSave.setCc(hireBusCancellationPolicies.cc)
                        abConditionsToSave.setRp(hireBusCancellationPolicies.rp)
                        abConditionsToSave.setTi(hireBusCancellationPolicies.ti)
                        abConditionsToSave.setCon(hireBusCancellationPolicies.con)
                        abConditionsToSave.setTicketNumber(tripDetail.ticketNo)
                        abConditionsToSave.setIsLoggedIn("1")
                        abConditionsToSave.save()
                    }
                }
            }
        } catch (e: Exception) {
            // The error is only printed, so the caller cannot tell a complete copy from a partial
            // one.
            e.printStackTrace()
        }
    }

    //Cancellation policy
    private fun saveCancellationPolicy(tripDetail: ABTripDetail) {
        // Saves the detail's own cancelpolicy object after changing it in place, rather than a
        // copy. With no policy, the list stays empty and the saveInTx call below stores nothing.
        // Exceptions are not caught here.
        val abCancellationPolicyList = ArrayList<ABCancellationResponse>()
        if (null != tripDetail.cancelpolicy) {
            val newCancelPolicyObj = tripDetail.cancelpolicy
            // Logged in means a user exists and also has a mobile number. A user without one is
            // stored as "0", which is stricter than the check in saveTtdSlotInfo.
            if (null != getPreferences().getUser() && null != getPreferences().getUser().mobileNumber) {
                newCancelPolicyObj.setIsLoggedIn("1")
            } else {
                newCancelPolicyObj.setIsLoggedIn("0")
            }
            // A null ticketNo or charges text leaves whatever value the policy object already
            // carried.
            if (null != tripDetail.ticketNo) {
                newCancelPolicyObj.setTicketNo(tripDetail.ticketNo)
            }
            if (null != tripDetail.addtionalChargesText) {
                newCancelPolicyObj.setAddtionalChargesText(tripDetail.addtionalChargesText)
            }
            // The conditions list is flattened into a JSON string, for example two conditions
            // become a JSON array of two objects. A null or empty list leaves conditionsString
            // untouched.
            if (null != newCancelPolicyObj.getConditions() && newCancelPolicyObj.getConditions().size > 0) {
                newCancelPolicyObj.setConditionsString(Gson().toJson(newCancelPolicyObj.getConditions()))
            }
            abCancellationPolicyList.add(newCancelPolicyObj)
        }
        // Passing a list of at most one element through saveInTx keeps the write inside a single
        // transaction.
        SugarRecord.saveInTx(abCancellationPolicyList)
    }

    //refund status
    private fun saveRefundStatus(
        statusObj: ABRefundStatusObj,
        ticketNo: String?,
        order_id: String?
    ) {
        // Builds a fresh status record instead of saving statusObj, so each call inserts a new
        // ABRefundStatusObj row. Unlike the steps below, older status rows for this ticket are not
        // deleted first. Exceptions are not caught.
        val newRefundStatus = ABRefundStatusObj()
        if (null != ticketNo) {
            newRefundStatus.ticketNo = ticketNo
        }
        if (null != order_id) {
            newRefundStatus.order_id = order_id
        }
        // The login status is always "1" here, with no user check, unlike the policy and TTD
        // helpers.
        newRefundStatus.loginStatus = "1"
        if (null != statusObj.refundStatus) {
            newRefundStatus.refundStatus = statusObj.refundStatus
        }
        if (null != statusObj.refundStatusColor) {
            newRefundStatus.refundStatusColor = statusObj.refundStatusColor
        }
        if (null != statusObj.isFCAssuredOpted) {
            newRefundStatus.isFCAssuredOpted = statusObj.isFCAssuredOpted
        }
        // The status row is saved before its steps are handled. If step saving later throws, this
        // row remains.
        newRefundStatus.save()


        val statusArrList = ArrayList<ABRefundStatusArr>()
        // A null or empty step list skips both the delete and the insert, so steps saved earlier
        // for this ticket stay as they were.
        if (null != statusObj.refundStatusArr) {
            val statusArr = statusObj.refundStatusArr
            if (statusArr!!.size > 0) {
                // Logged-in steps for this ticket are deleted before the new ones are saved, so a
                // repeated call does not duplicate them. Without a ticketNo nothing is deleted.
                if (null != ticketNo) {
                    SugarRecord.deleteAll(
                            ABRefundStatusArr::class.java,
                            "login_status = ? AND ticket_no = ?",
                            "1", ticketNo
                    )
                }
                // The step objects from statusObj are changed and saved directly, not copied. Null
                // entries are skipped.
                for (statusToSave in statusObj.refundStatusArr!!) {
                    if (null != statusToSave) {
                        if (null != ticketNo) {
                            // Without a ticketNo, each step keeps the ticket number it arrived
                            // with.
                            statusToSave.ticketNo = ticketNo
                        }
                        statusToSave.loginStatus = "1"
                        statusArrList.add(statusToSave)
                    }
                }
                // All steps go in one transaction, so either the whole batch is stored or none of
                // it is.
                SugarRecord.saveInTx(statusArrList)
            }
        }
    }

    /**
     * Does nothing for a null slot object. Otherwise it copies the slot fields into a new
     * ABTTDSlotInfoResponse and saves it as a new row on each call. It never deletes earlier rows
     * for the ticket. Any exception is printed, and no row is written if the failure comes before
     * save().
     */
    private fun saveTtdSlotInfo(
        ttdDarshanSlotInfoObj: TTDDarshanSlotInfo?,
        ticketNo: String?,
        order_id: String?
    ) {
        if (null != ttdDarshanSlotInfoObj) {
            try {
                val ttdSlotInfoData = ABTTDSlotInfoResponse()
                // The flat slot fields are copied as they are, including nulls, because the
                // setters are called without null checks.
                ttdSlotInfoData.setUpRoute(ttdDarshanSlotInfoObj.upRoute)
                ttdSlotInfoData.setDownRoute(ttdDarshanSlotInfoObj.downRoute)
                ttdSlotInfoData.setNoOfLaddu(ttdDarshanSlotInfoObj.noOfLaddu)
                ttdSlotInfoData.setDarshanDate(ttdDarshanSlotInfoObj.darshanDate)
                ttdSlotInfoData.setTtdSlotName(ttdDarshanSlotInfoObj.ttdSlotName)
                ttdSlotInfoData.setTtdSlotTime(ttdDarshanSlotInfoObj.ttdSlotTime)
                ttdSlotInfoData.setDarshanAmount(ttdDarshanSlotInfoObj.darshanAmount)
                ttdSlotInfoData.setTtdSlotAddress(ttdDarshanSlotInfoObj.ttdSlotAddress)
                ttdSlotInfoData.setTmlUpDownCharges(ttdDarshanSlotInfoObj.tmlUpDownCharges)
                ttdSlotInfoData.setTmlUpValidityToDate(ttdDarshanSlotInfoObj.tmlUpValidityToDate)
                ttdSlotInfoData.setTsrtcServiceCharges(ttdDarshanSlotInfoObj.tsrtcServiceCharges)
                ttdSlotInfoData.setTmlDownValidityToDate(ttdDarshanSlotInfoObj.tmlDownValidityToDate)
                ttdSlotInfoData.setTmlUpValidityFromDate(ttdDarshanSlotInfoObj.tmlUpValidityFromDate)
                ttdSlotInfoData.setTmlDownValidityFromDate(ttdDarshanSlotInfoObj.tmlDownValidityFromDate)
                ttdSlotInfoData.setTtdDharshanTktDownload(ttdDarshanSlotInfoObj.ttdDharshanTktDownload)
                ttdSlotInfoData.setTtdBoardingPoint(ttdDarshanSlotInfoObj.ttdBoardingPoint)
                ttdSlotInfoData.setTtdDroppingPoint(ttdDarshanSlotInfoObj.ttdDroppingPoint)
                ttdSlotInfoData.setTtdBoardingTxt(ttdDarshanSlotInfoObj.ttdBoardingTxt)
                // ticketNo and order_id are set only when given, so a null leaves the record's
                // default value.
                if (null != ticketNo) {
                    ttdSlotInfoData.setTicketNo(ticketNo)
                }
                if (null != order_id) {
                    ttdSlotInfoData.setOrder_id(order_id)
                }
                // Here any stored user counts as logged in, even one without a mobile number,
                // unlike in saveCancellationPolicy.
                if (null != getPreferences().getUser()) {
                    ttdSlotInfoData.setIsLoggedIn("1")
                } else {
                    ttdSlotInfoData.setIsLoggedIn("0")
                }
                // Title and description are checked separately, so a section can store its title
                // without a description or the reverse.
                if (null != ttdDarshanSlotInfoObj.getCheckList() && null != ttdDarshanSlotInfoObj.getCheckList().title) {
                    ttdSlotInfoData.setCheckListTitle(ttdDarshanSlotInfoObj.getCheckList().title)
                }
                // The description list is joined with "$", for example ["Carry ID", "Arrive
                // early"] becomes "Carry ID$Arrive early". An empty list stores nothing. Splitting
                // on "$" gives back the list only when no item itself contains "$".
                if (null != ttdDarshanSlotInfoObj.getCheckList() && null != ttdDarshanSlotInfoObj.getCheckList().description && ttdDarshanSlotInfoObj.getCheckList().description.size > 0) {
                    ttdSlotInfoData.setCheckListDescription(
                            TextUtils.join("$", ttdDarshanSlotInfoObj.getCheckList().description)
                    )
                }
                // Guidelines use the same title and "$"-joined description pattern as the
                // checklist.
                if (null != ttdDarshanSlotInfoObj.getGuideLines() && null != ttdDarshanSlotInfoObj.getGuideLines().title) {
                    ttdSlotInfoData.setGuideLinesTitle(ttdDarshanSlotInfoObj.getGuideLines().title)
                }
                if (null != ttdDarshanSlotInfoObj.getGuideLines() && null != ttdDarshanSlotInfoObj.getGuideLines().description && ttdDarshanSlotInfoObj.getGuideLines().description.size > 0) {
                    ttdSlotInfoData.setGuideLinesDescription(
                            TextUtils.join("$", ttdDarshanSlotInfoObj.getGuideLines().description)
                    )
                }
                // Things to remember follow the same pattern, so all three sections can be read
                // back the same way.
                if (null != ttdDarshanSlotInfoObj.getThingsToRemember() && null != ttdDarshanSlotInfoObj.getThingsToRemember().title) {
                    ttdSlotInfoData.setThingsToRememberTitle(ttdDarshanSlotInfoObj.getThingsToRemember().title)
                }
                if (null != ttdDarshanSlotInfoObj.getThingsToRemember() && null != ttdDarshanSlotInfoObj.getThingsToRemember().description && ttdDarshanSlotInfoObj.getThingsToRemember().description.size > 0) {
                    ttdSlotInfoData.setThingsToRememberDescription(
                            TextUtils.join(
                                    "$",
                                    ttdDarshanSlotInfoObj.getThingsToRemember().description
                            )
                    )
                }
                // Saved only after every field is set, so a failure above leaves no partial TTD
                // row.
                ttdSlotInfoData.save()
            } catch (e: Exception) {
                // Printing the error hides the failure from the caller; nothing is returned to
                // show whether the save happened.
                e.printStackTrace()
            }

        }
    }
}
