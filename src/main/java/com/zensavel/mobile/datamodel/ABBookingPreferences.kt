/*
 * Mutable data class holding a route's source and destination by id and name plus optional filter
 * lists, every field nullable and defaulting to null.
 */
package com.zensavel.mobile.datamodel

import java.util.ArrayList

data class ABBookingPreferences(
    var sourceId: String? = null,

    var destinationId: String? = null,

    var sourceName: String? = null,

    var destinationName: String? = null,

    var operatorIds: ArrayList<OperatorModel>? = null,

    var busTypeIds: ArrayList<BusTypeModel>? = null,

    var fareRange: ArrayList<String>? = null,

    var timeSlots: ArrayList<String>? = null,
)
