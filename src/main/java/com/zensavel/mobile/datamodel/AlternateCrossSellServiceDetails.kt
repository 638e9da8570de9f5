/*
 * Holds route, date, count, fare, timing and flight text for one alternative, and can be written
 * whole with Java object serialization.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * All fourteen properties are mutable nullable Strings that default to null, so counts and fares
 * stay unparsed text.
 */
data class AlternateCrossSellServiceDetails(
    var sourceID: String? = null,
    var source: String? = null,
    var destinationID: String? = null,
    var destination: String? = null,
    var journeyDate: String? = null,
    var busesCount: String? = null,
    var cheapestFare: String? = null,
    var offerTxt: String? = null,
    var journeyStartTime: String? = null,
    var journeyEndTime: String? = null,
    var flightLottie: String? = null,
    var flightName: String? = null,
    var totalJourneyTime: String? = null,
    var flightNumber: String? = null
) : Serializable
