package com.zensavel.mobile.utils.boardingbharosa.datamodel

import com.orm.SugarRecord

/**
 * One recorded location point of a tracked trip (destination alarm), stored as a Sugar row: the
 * trip it belongs to, where and when the device was, and the thresholds in force.
 */
class TrackingDetails(
    var orderId: String? = null,
    var source: String? = null,
    var destination: String? = null,
    var sourceId: String? = null,
    var destinationId: String? = null,
    var bpLatLong: String? = null,
    var dpLatLong: String? = null,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var refreshTime: Long = 0L,
    var deviceTime: String? = null,
    var distanceCovered: Double = 0.0,
    var speed: Float = 0.0f,
    var altitude: Double = 0.0,
    var distanceThreshold: Double? = null,
    var defaultTimeThreshold: Int = 0,
    var gpsOnTime: String? = null,
    var isInternetAvailable: Boolean = false,
    var bbRideStatus: Int = 0
) : SugarRecord()
