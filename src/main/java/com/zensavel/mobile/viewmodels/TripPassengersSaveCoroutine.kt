/*
 * Turns a trip's passenger list into fresh TripPassengers rows and stores them through
 * SugarRecord. The list comes from passenger info when that is non-empty, otherwise from passenger
 * details. Each entry is copied field by field with nulls replaced by empty strings and given a
 * ticket value drawn from the trip. For book type "4", any stored row it replaces is deleted
 * first. A ticket-and-seat lookup then decides whether the new row is saved. It runs as a
 * coroutine body, and the scope is not used.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class TripPassengersSaveCoroutine(private val tripDetail: ABTripDetail) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts empty, so when both source lists are null or empty the loop below runs zero times
        // and nothing is stored.
        var tripPassengers = ArrayList<TripPassengers>()

        // Passenger info wins over passenger details whenever it has at least one entry; details
        // are only consulted when info is null or empty.
        if (tripDetail.getPassengerInfo() != null && tripDetail.getPassengerInfo().size > 0) {
            tripPassengers = tripDetail.getPassengerInfo()
        } else if (tripDetail.getPassengerDetails() != null && tripDetail.getPassengerDetails().size > 0) {
            tripPassengers = tripDetail.getPassengerDetails()
        }

        for (response in tripPassengers) {
            // A new record is built, so the stored row carries the fields copied below rather than
            // the response object itself; each copied string falls back to empty when the response
            // value is null.
            val passenger = TripPassengers()
            passenger.age = if (response.getAge() != null) response.getAge() else ""
            passenger.genderType = if (response.getGenderType() != null) response.getGenderType() else ""
            passenger.passengerName =
                if (response.passengerName != null) response.passengerName else ""
            passenger.seatNum = if (response.seatNum != null) response.seatNum else ""
            passenger.seatStatus = if (response.seatStatus != null) response.seatStatus else ""
            // Ticket choice: book type "4" (any case) takes the PNR number, any other type takes
            // the trip ticket number, and a missing value becomes empty. For example, book type
            // "4" with PNR "P7" gives ticket "P7" even when a ticket number exists.
            if (tripDetail.getBookType() != null && tripDetail.getBookType()
                    .equals("4", ignoreCase = true)
            ) {
                passenger.ticket =
                    if (tripDetail.getPnrNumber() != null) tripDetail.getPnrNumber() else ""
            } else if (tripDetail.getTicketNo() != null) {
                passenger.ticket = tripDetail.getTicketNo()
            } else {
                passenger.ticket = ""
            }
            passenger.idProof = if (response.idProof != null) response.idProof else ""
            passenger.idProofTypeName =
                if (response.idProofTypeName != null) response.idProofTypeName else ""
            passenger.trainPassengerAge = if (response.trainPassengerAge != null) response.trainPassengerAge else ""
            passenger.name = if (response.name != null) response.name else ""
            passenger.gender = if (response.gender != null) response.gender else ""
            // Order id comes from the trip, not the passenger, so every row built from one trip
            // shares it.
            passenger.order_id =
                if (tripDetail.getOrder_id() != null) tripDetail.getOrder_id() else ""
            passenger.detail_id =
                if (response.detail_id != null) response.detail_id else ""
            passenger.serial_num =
                if (response.serial_num != null) response.serial_num else ""
            passenger.idcard_flag =
                if (response.idcard_flag != null) response.idcard_flag else ""
            passenger.nationality =
                if (response.nationality != null) response.nationality else ""
            passenger.berth_choice =
                if (response.berth_choice != null) response.berth_choice else ""
            passenger.bed_roll_choice =
                if (response.bed_roll_choice != null) response.bed_roll_choice else ""
            passenger.child_berth_flag =
                if (response.child_berth_flag != null) response.child_berth_flag else ""
            passenger.consession_opted =
                if (response.consession_opted != null) response.consession_opted else ""
            passenger.forgo_consession_opted =
                if (response.forgo_consession_opted != null) response.forgo_consession_opted else ""
            passenger.status = if (response.status != null) response.status else ""
            passenger.net_fare = if (response.net_fare != null) response.net_fare else ""
            passenger.booking_id = if (response.booking_id != null) response.booking_id else ""
            passenger.psgnwlType = if (response.psgnwlType != null) response.psgnwlType else ""
            passenger.booking_status = if (response.booking_status != null) response.booking_status else ""
            passenger.current_status =
                if (response.current_status != null) response.current_status else ""
            passenger.insurance_used =
                if (response.insurance_used != null) response.insurance_used else ""
            passenger.booking_berth_no =
                if (response.booking_berth_no != null) response.booking_berth_no else ""
            passenger.current_berth_no =
                if (response.current_berth_no != null) response.current_berth_no else ""
            passenger.booking_berth_code =
                if (response.booking_berth_code != null) response.booking_berth_code else ""
            passenger.current_berth_code =
                if (response.current_berth_code != null) response.current_berth_code else ""
            passenger.current_berth_coach =
                if (response.current_berth_coach != null) response.current_berth_coach else ""
            passenger.booking_status_index =
                if (response.booking_status_index != null) response.booking_status_index else ""
            passenger.current_status_index =
                if (response.current_status_index != null) response.current_status_index else ""
            passenger.current_berth_choice =
                if (response.current_berth_choice != null) response.current_berth_choice else ""
            passenger.booking_berth_coach_id =
                if (response.booking_berth_coach_id != null) response.booking_berth_coach_id else ""
            passenger.order_no = if (response.order_no != null) response.order_no else ""
            // For book type "4", an already stored passenger with the same detail id and ticket is replaced
            if (tripDetail.getBookType() != null && tripDetail.getBookType()
                    .equals("4", ignoreCase = true) && passenger.detail_id != null
            ) {
                val allStations = SugarRecord.find(
                    TripPassengers::class.java,
                    "detailid = ? and ticket=?",
                    passenger.detail_id,
                    passenger.ticket
                ) as ArrayList<TripPassengers>
                // Only the first matching row is deleted and an event is tracked for it. This
                // happens before the duplicate check below, so a replaced row with the same seat
                // no longer blocks the save.
                if (allStations.size > 0) {
                    allStations[0].delete()
                    AppPreferences.getInstance().trackEvent("deleted", "ABMainFragment")
                }
            }

            // Duplicate guard: a stored row with the same ticket and seat number stops the save,
            // and that row's values are not updated. Example: if ticket "T9" with seat "S1" is
            // already stored for a non-"4" trip, this passenger is skipped.
            val passengerDetails = SugarRecord.find(
                TripPassengers::class.java,
                "ticket=? and seat_num=?",
                passenger.ticket,
                passenger.seatNum
            ) as ArrayList<TripPassengers>

            if (passengerDetails.size == 0) {
                passenger.save()
            }

        }

    }

}
