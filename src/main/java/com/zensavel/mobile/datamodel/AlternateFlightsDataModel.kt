/*
 * Holds one alternate flight option, keeping every value, fares, dates and times included, as
 * nullable text.
 */
package com.zensavel.mobile.datamodel

/**
 * Every field defaults to null and is mutable, so instances can start empty.
 */
data class AlternateFlightsDataModel(
    var day: String? = null,
    var month: String? = null,
    var cheapestFare: String? = null,
    var source: String? = null,
    var destination: String? = null,
    var offerTxt: String? = null,
    var journeyDate: String? = null,
    var sourceId: String? = null,
    var destinationId: String? = null,
    var journeyStartTime: String?=null,
    var journeyEndTime: String?=null,
    var flightLottie: String?=null,
    var flightName: String?=null,
    var totalJourneyTime: String?=null,
    var flightNumber: String?=null
)
