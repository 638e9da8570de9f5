/*
 * Holds the details of one bus ticket booking: the outbound trip, an optional return trip,
 * passengers, seats, fare breakdowns, darshan slot and reschedule data. Every property is a
 * mutable var with a default, so an instance can be built empty and filled in step by step. Java
 * serialization of an instance works only if the element types in its lists are themselves
 * serializable. Otherwise writing it throws at runtime.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy cover every constructor property. Copy is shallow,
 * so a copy shares the same passenger, seat and fare lists as the original. Since all fields are
 * vars, changing one after the object is placed in a hash-based collection changes its hash and
 * breaks lookups. Most flags are nullable Booleans defaulting to false, but isRTC cannot be null.
 */
data class TicketDetailsModel(
    var source: String? = null,
    var destination: String? = null,
    var mobileNo: String? = null,
    var email: String? = null,
    var busPartner: String? = null,
    var serviceNo: String? = null,
    var busType: String? = null,
    var seatNo: String? = null,
    var isRTC: Boolean = false,
    var boardingPoint: String? = null,
    var boardingPlace: String? = null,
    var boardingTime: String? = null,
    var boardingDate: String? = null,
    var droppingPoint: String? = null,
    var droppingPlace: String? = null,
    var droppingTime: String? = null,
    var droppingDate: String? = null,
    var totalFare: String? = null,

    var passengers: ArrayList<ABPassengerInfo>? = null,
    var passengersIdProof: ArrayList<PassengerRequestModel>? = null,
    var seatList: ArrayList<String>? = null,
    var returnSeatList: ArrayList<String>? = null,
    var fareDetailsList: List<ABFareObjResponse>? = null,
    var inclusiveFareDetailsList: List<ABFareObjResponse>? = null,
    var discountFareDetailsList: List<ABFareObjResponse>? = null,
    var netPayableList: List<ABFareObjResponse>? = null,

    // Return bus fields
    var returnSeatNo: String? = null,
    var returnSource: String? = null,
    var returnDestination: String? = null,
    var returnBusPartner: String? = null,
    var returnServiceNo: String? = null,
    var returnBusType: String? = null,
    var returnBoardingPoint: String? = null,
    var returnBoardingPlace: String? = null,
    var returnBoardingTime: String? = null,
    var returnBoardingDate: String? = null,
    var returnDroppingPoint: String? = null,
    var returnDroppingPlace: String? = null,
    var returnDroppingTime: String? = null,
    var returnDroppingDate: String? = null,

    var returnEnable: Boolean? = false,
    var isChildAvailable: Boolean? = false,
    var darshanSlot: String? = null,

    var darshanSlotDetail: String? = null,
    var darshanBoardingPoint: String? = null,
    var darshanDroppingPoint: String? = null,
    var darshanBoardingTirupathiPassValidity: String? = null,
    var darshanBoardingTirumalaPassValidity: String? = null,
    var isRescheduleBooking : Boolean? = false,
    var reScheduleTicketAmount : String? = null,
    var isToShowRescheduleRefund : Boolean? = false,
    var rescheduleAmountTobeRefund : Float? = 0f


) : Serializable
