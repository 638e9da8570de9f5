/*
 * Mutable data class for one tracked bus service's route, timing, driver and vehicle details, all
 * defaulting to null; serviceNo is typed Any, so check its runtime type before use.
 */
package com.zensavel.mobile.datamodel

data class ABBusTrackServiceModel(
    var source: String? = null,

    var destination: String? = null,

    var startTime: String? = null,

    var endTime: String? = null,

    var duration: String? = null,

    var serviceNo: Any? = null,

    var journeyDate: String? = null,

    var driverName: String? = null,

    var driverNumber: String? = null,

    var vehicleNumber: String? = null,
)
